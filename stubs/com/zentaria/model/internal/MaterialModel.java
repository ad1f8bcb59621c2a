// Stand-in for the host program's internal MaterialModel: the implementation type of dbimodel.MaterialModel.
package com.zentaria.model.internal;

public class MaterialModel extends com.zentaria.model.dbimodel.MaterialModel {
    public MaterialModel(String tag, String operationId) {
        super(tag, operationId);
    }
}
