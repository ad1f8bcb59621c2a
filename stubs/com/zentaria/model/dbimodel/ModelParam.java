// Stand-in for the host program's ModelParam: a set of parameters with expressions and, when set, evaluated values.
package com.zentaria.model.dbimodel;

import com.zentaria.model.param.ParamDatabase;
import com.zentaria.util.exceptions.FlException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelParam extends ModelEntity {
    private final List<Expression> expressions = new ArrayList<>();
    private final Map<String, double[]> values = new HashMap<>();
    private final Map<String, String> units = new HashMap<>();
    private final ParamDatabase database = new ParamDatabase(this);

    public ModelParam(String tag) {
        super(tag);
    }

    /** Adds or replaces a parameter. */
    public void set(String name, String expression, String description) {
        expressions.removeIf(e -> e.getTag().equals(name));
        expressions.add(new Expression(name, expression, description));
    }

    public void set(String name, String expression) {
        set(name, expression, "");
    }

    /** Sets the evaluated value of a parameter (unit may be null). */
    public void setValue(String name, double re, double im, String unit) {
        values.put(name, new double[] { re, im });
        units.put(name, unit);
    }

    /** Rows {name, expression, value, description}; the value column is empty when not evaluated. */
    public String[][] getExprProp() {
        String[][] rows = new String[expressions.size()][];
        for (int i = 0; i < rows.length; i++) {
            Expression e = expressions.get(i);
            double[] v = values.get(e.getTag());
            rows[i] = new String[] { e.getTag(), e.getExpression(false), v == null ? "" : Double.toString(v[0]),
                    e.getDescription() };
        }
        return rows;
    }

    public List<Expression> getExpressionValues() {
        return new ArrayList<>(expressions);
    }

    public ParamDatabase paramDatabase() {
        return database;
    }

    /** The unit set with setValue, or null. */
    public String evaluateUnit(String name) {
        return units.get(name);
    }

    /** {re, im} set with setValue; throws FlException("Parameter_not_evaluated") otherwise. */
    public double[] evaluateComplex(String name) {
        double[] v = values.get(name);
        if (v == null) {
            FlException e = new FlException("Parameter_not_evaluated");
            e.addParameterPair("Name", name);
            throw e;
        }
        return v.clone();
    }
}
