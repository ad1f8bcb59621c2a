// Stand-in for the host program's parameter database: value strings of the parameters of a ModelParam.
package com.zentaria.model.param;

import com.zentaria.model.dbimodel.Expression;
import com.zentaria.model.dbimodel.ModelParam;
import com.zentaria.util.exceptions.FlException;

public class ParamDatabase {
    private final ModelParam params;

    public ParamDatabase(ModelParam params) {
        this.params = params;
    }

    /** The expression of the parameter; throws FlException("Unknown_parameter") for an unknown name. */
    public String valueString(String solution, String name) {
        for (Expression e : params.getExpressionValues()) {
            if (e.getTag().equals(name)) {
                return e.getExpression(false);
            }
        }
        FlException ex = new FlException("Unknown_parameter");
        ex.addParameterPair("Name", name);
        throw ex;
    }
}
