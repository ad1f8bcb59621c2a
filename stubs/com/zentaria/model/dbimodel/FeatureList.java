// Stand-in for the host program's feature lists: the ordered children of an entity, created by tag.
package com.zentaria.model.dbimodel;

import com.zentaria.util.exceptions.FlException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiFunction;

public class FeatureList<T extends PropFeature> extends PrimitiveModelEntity implements Iterable<T> {
    private final List<T> items = new ArrayList<>();
    private final BiFunction<String, String, ? extends T> factory;

    /** A list owned by owner whose create makes children with factory(tag, operationId). */
    public FeatureList(PrimitiveModelEntity owner, String tag, BiFunction<String, String, ? extends T> factory) {
        super(tag);
        this.factory = factory;
        setContainer(owner);
    }

    /** Creates a child with a new tag and the operation id, appends it and returns it. */
    public T create(String tag, String operationId) {
        if (index(tag) >= 0) {
            FlException e = new FlException("Duplicate_tag");
            e.addParameterPair("Tag", tag);
            throw e;
        }
        T child = factory.apply(tag, operationId);
        child.setContainer(this);
        items.add(child);
        return child;
    }

    /** The child with the tag; throws FlException("Unknown_tag") when there is none. */
    public T get(String tag) {
        int i = index(tag);
        if (i < 0) {
            FlException e = new FlException("Unknown_tag");
            e.addParameterPair("Tag", tag);
            throw e;
        }
        return items.get(i);
    }

    /** The position of the child with the tag, or -1. */
    public int index(String tag) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getTag().equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /** prefix followed by the first number from 1 that gives a tag not in the list. */
    public String uniquetag(String prefix) {
        int n = 1;
        while (index(prefix + n) >= 0) {
            n++;
        }
        return prefix + n;
    }

    public void remove(String tag) {
        items.remove(get(tag));
    }

    public int size() {
        return items.size();
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public String[] tags() {
        String[] tags = new String[items.size()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = items.get(i).getTag();
        }
        return tags;
    }

    @Override
    public Iterator<T> iterator() {
        return Collections.unmodifiableList(items).iterator();
    }
}
