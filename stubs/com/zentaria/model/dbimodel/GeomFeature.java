// Stand-in for the host program's GeomFeature: a geometry operation; its children are geometry features.
package com.zentaria.model.dbimodel;

public class GeomFeature extends PropFeature {
    public GeomFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** "WorkPlane" gives a WorkPlaneFeature, "SubsequenceCall" a GeomSubsequenceCallFeature, else a GeomFeature. */
    static GeomFeature make(String tag, String operationId) {
        if ("WorkPlane".equals(operationId)) {
            return new WorkPlaneFeature(tag, operationId);
        }
        if ("SubsequenceCall".equals(operationId)) {
            return new GeomSubsequenceCallFeature(tag, operationId);
        }
        return new GeomFeature(tag, operationId);
    }

    @Override
    public GeomFeature create(String tag, String operationId) {
        return (GeomFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return make(tag, operationId);
    }
}
