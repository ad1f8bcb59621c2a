// Stand-in for the host program's case-set material operation (obfuscated host name h).
package com.zentaria.core.material;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.operations.Operation;

import java.util.ArrayList;
import java.util.List;

public class h extends Operation {
    public h(String id) {
        super(id);
    }

    /** The labels of the material's child features (the cases). */
    public String[] getCaseNames(PropFeature material) {
        List<String> names = new ArrayList<>();
        for (PropFeature c : material.feature()) {
            names.add(c.label());
        }
        return names.toArray(new String[0]);
    }
}
