// Stand-in for the host program's CaseSetFunction: a function made of cases, its child features.
package com.zentaria.core.function;

import com.zentaria.model.dbimodel.PropFeature;

import java.util.ArrayList;
import java.util.List;

public class CaseSetFunction extends FunctionOperation {
    public CaseSetFunction(String id) {
        super(id);
    }

    /** The labels of the function's child features (the cases). */
    public String[] getCaseNames(PropFeature function) {
        List<String> names = new ArrayList<>();
        for (PropFeature c : function.feature()) {
            names.add(c.label());
        }
        return names.toArray(new String[0]);
    }

    /** The prefix of the case function names: the function's "prefix" property. */
    public String getPrefix(PropFeature function) {
        return function.getString("prefix");
    }
}
