// Stand-in for the host program's Cpl: a component coupling.
package com.zentaria.model.dbimodel;

public class Cpl extends PropFeature {
    public Cpl(String tag, String operationId) {
        super(tag, operationId);
    }
}
