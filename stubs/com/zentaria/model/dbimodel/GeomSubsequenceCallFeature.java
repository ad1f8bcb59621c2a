// Stand-in for the host program's GeomSubsequenceCallFeature: a geometry feature that calls a subsequence.
package com.zentaria.model.dbimodel;

import java.util.Collections;
import java.util.List;

public class GeomSubsequenceCallFeature extends GeomFeature {
    private GeomSubsequence local;

    public GeomSubsequenceCallFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The local subsequence made with createLocalSubsequence, or null. */
    public GeomSequence getLocalSubsequence() {
        return local;
    }

    public GeomSubsequence createLocalSubsequence(String tag) {
        local = new GeomSubsequence(tag, "GeomSubsequence");
        local.setContainer(this);
        return local;
    }

    @Override
    protected List<? extends PropFeature> nestedEntities() {
        return local == null ? Collections.emptyList() : List.of(local);
    }
}
