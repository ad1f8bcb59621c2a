// Stand-in for the host program's parameter values: elements, each a list of components, as the caller set them.
package com.zentaria.model.param;

public class ParamValue {
    private final String[][] elements;

    public ParamValue(String[][] elements) {
        this.elements = copy(elements);
    }

    /** One string per element: the component, or the components in braces. */
    public String[] getStringArray(ParamSpec spec) {
        String[] s = new String[elements.length];
        for (int i = 0; i < elements.length; i++) {
            s[i] = elements[i].length == 1 ? elements[i][0] : "{" + String.join(", ", elements[i]) + "}";
        }
        return s;
    }

    public String[][] getDblStringArray(ParamSpec spec) {
        return copy(elements);
    }

    /** Element i as a typeDims[0] x typeDims[1] matrix (row by row), or as one row when the sizes differ. */
    public String[][] getMatrix(int i, int[] typeDims) {
        String[] c = i < elements.length ? elements[i] : new String[0];
        int rows = typeDims[0];
        int cols = typeDims[1];
        if (rows * cols != c.length || rows == 0) {
            return new String[][] { c.clone() };
        }
        String[][] m = new String[rows][cols];
        for (int r = 0; r < rows; r++) {
            System.arraycopy(c, r * cols, m[r], 0, cols);
        }
        return m;
    }

    static String[][] copy(String[][] m) {
        String[][] c = new String[m.length][];
        for (int i = 0; i < m.length; i++) {
            c[i] = m[i].clone();
        }
        return c;
    }
}
