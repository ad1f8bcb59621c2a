// Stand-in for the host program's Expr: a variables node, rows {name, expression, unit, description}.
package com.zentaria.model.dbimodel;

import java.util.ArrayList;
import java.util.List;

public class Expr extends PropFeature {
    private final List<String[]> rows = new ArrayList<>();

    public Expr(String tag, String operationId) {
        super(tag, operationId);
    }

    public void addVariable(String name, String expression, String unit, String description) {
        rows.add(new String[] { name, expression, unit, description });
    }

    /** Rows {name, expression, unit, description}. */
    public String[][] getExprProp() {
        String[][] c = new String[rows.size()][];
        for (int i = 0; i < c.length; i++) {
            c[i] = rows.get(i).clone();
        }
        return c;
    }
}
