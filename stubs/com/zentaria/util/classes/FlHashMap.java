/* Stand-in for the host program's FlHashMap: an insertion-ordered map with a few helpers. */
package com.zentaria.util.classes;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class FlHashMap<K, V> extends LinkedHashMap<K, V> {
    private static final long serialVersionUID = 1L;

    public FlHashMap() {
    }

    public FlHashMap(Map<? extends K, ? extends V> map) {
        super(map);
    }

    /** A shallow copy with the same insertion order. */
    public FlHashMap<K, V> copy() {
        return new FlHashMap<>(this);
    }

    /** The keys as strings, in insertion order, or sorted when sorted is true. */
    public String[] keyArray(boolean sorted) {
        String[] keys = new String[size()];
        int i = 0;
        for (K key : keySet()) {
            keys[i++] = String.valueOf(key);
        }
        if (sorted) {
            Arrays.sort(keys);
        }
        return keys;
    }

    /** The value at position index in insertion order. */
    public V valueAt(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index " + index + ", size " + size());
        }
        Iterator<V> it = values().iterator();
        for (int i = 0; i < index; i++) {
            it.next();
        }
        return it.next();
    }
}
