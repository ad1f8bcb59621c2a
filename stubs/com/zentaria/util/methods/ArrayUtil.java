/* Stand-in for the host program's ArrayUtil: small array helpers. */
package com.zentaria.util.methods;

import java.util.Arrays;
import java.util.Objects;

public final class ArrayUtil {
    private ArrayUtil() {
    }

    /** The given int arrays joined in order (null entries skipped). */
    public static int[] concat(int[][] arrays) {
        int length = 0;
        for (int[] a : arrays) {
            length += a == null ? 0 : a.length;
        }
        int[] result = new int[length];
        int pos = 0;
        for (int[] a : arrays) {
            if (a != null) {
                System.arraycopy(a, 0, result, pos, a.length);
                pos += a.length;
            }
        }
        return result;
    }

    /** Sets a[length - 1] to value, so the first length elements end with value; nothing when length is out of range. */
    public static void fill(int[] a, int value, int length) {
        if (a != null && length > 0 && length <= a.length) {
            a[length - 1] = value;
        }
    }

    public static int max(int[] a) {
        if (a == null || a.length == 0) {
            throw new IllegalArgumentException("Empty array");
        }
        int max = a[0];
        for (int v : a) {
            max = Math.max(max, v);
        }
        return max;
    }

    public static int indexOf(String[] a, String s) {
        if (a != null) {
            for (int i = 0; i < a.length; i++) {
                if (Objects.equals(a[i], s)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Elements from (inclusive) to to (exclusive), clamped to the array; empty when to <= from. */
    public static String[] subArray(String[] a, int from, int to) {
        int start = Math.max(0, from);
        int end = Math.min(a.length, to);
        return end <= start ? new String[0] : Arrays.copyOfRange(a, start, end);
    }

    /** A one-row value becomes a column (one element per row); other values are returned unchanged. */
    public static String[][] addDimension(String[][] value) {
        if (value == null || value.length != 1 || value[0] == null) {
            return value;
        }
        String[][] column = new String[value[0].length][];
        for (int i = 0; i < column.length; i++) {
            column[i] = new String[] { value[0][i] };
        }
        return column;
    }
}
