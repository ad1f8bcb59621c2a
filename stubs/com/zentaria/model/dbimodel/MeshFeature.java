// Stand-in for the host program's MeshFeature: a meshing operation; its children are mesh features.
package com.zentaria.model.dbimodel;

public class MeshFeature extends PropFeature {
    public MeshFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    @Override
    public MeshFeature create(String tag, String operationId) {
        return (MeshFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new MeshFeature(tag, operationId);
    }
}
