// Stand-in for the host program's MeshSequence: a mesh with statistics; its children are mesh features.
package com.zentaria.model.dbimodel;

public class MeshSequence extends PropFeature {
    private final MeshStatistics stat = new MeshStatistics();

    public MeshSequence(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The statistics, filled in by the caller. */
    public MeshStatistics stat() {
        return stat;
    }

    public MeshFeature feature(String tag) {
        return (MeshFeature) feature().get(tag);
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
