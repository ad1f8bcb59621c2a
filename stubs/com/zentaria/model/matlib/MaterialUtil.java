// Stand-in for the host program's MaterialUtil: table rows describing material parameters.
package com.zentaria.model.matlib;

import com.zentaria.model.internal.MaterialModel;
import com.zentaria.model.internal.Model;
import com.zentaria.model.param.ParamSpec;

public class MaterialUtil {

    /** {name, description, value} of a parameter of the property group. */
    public static String[] getTableRow(Model model, MaterialModel group, String name) {
        ParamSpec spec = group.getSpec(name);
        String[] values = group.getParamValue(name).getStringArray(spec);
        return new String[] { name, spec.getDescr(group, 0), String.join(", ", values) };
    }
}
