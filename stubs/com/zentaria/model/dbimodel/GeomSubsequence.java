// Stand-in for the host program's GeomSubsequence: a geometry sequence that is called from other sequences.
package com.zentaria.model.dbimodel;

public class GeomSubsequence extends GeomSequence {
    public GeomSubsequence(String tag, String operationId) {
        super(tag, operationId);
    }

    @Override
    public boolean isSubsequence() {
        return true;
    }
}
