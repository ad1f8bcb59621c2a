// Stand-in for the host program's MaterialModel: a material property group with parameters and functions.
package com.zentaria.model.dbimodel;

import java.util.List;

public class MaterialModel extends ParamFeature {
    private final FeatureList<FunctionFeature> func = new FeatureList<>(this, "func", FunctionFeature::new);

    public MaterialModel(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The functions of the group. */
    public FeatureList<FunctionFeature> func() {
        return func;
    }

    @Override
    protected List<? extends PropFeature> nestedEntities() {
        return Material.toList(func);
    }
}
