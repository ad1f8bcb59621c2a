// Stand-in for the host program's ParameterContainer: named parameters with specs and values.
package com.zentaria.model.dbimodel;

import com.zentaria.model.param.ParamSpec;
import com.zentaria.model.param.ParamValue;

public interface ParameterContainer {
    /** The parameter names in order. */
    String[] param();

    ParamSpec getSpec(String name);

    ParamValue getParamValue(String name);

    boolean isActive(String name, int i);
}
