// Stand-in for the host program's WorkPlaneFeature: a geometry feature holding a 2D sequence.
package com.zentaria.model.dbimodel;

import java.util.Collections;
import java.util.List;

public class WorkPlaneFeature extends GeomFeature {
    private GeomSequence sequence2D;

    public WorkPlaneFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The work plane's 2D sequence (tag as the feature, space dimension 2, a work plane); add features to it. */
    public GeomSequence getSequence2D() {
        if (sequence2D == null) {
            sequence2D = new GeomSequence(getTag(), "WorkPlaneSequence");
            sequence2D.setSDim(2);
            sequence2D.setWorkPlane(true);
            sequence2D.setSupportsPhysics(false);
            sequence2D.setContainer(this);
        }
        return sequence2D;
    }

    @Override
    protected List<? extends PropFeature> nestedEntities() {
        return sequence2D == null ? Collections.emptyList() : List.of(sequence2D);
    }
}
