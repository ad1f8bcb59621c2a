// Stand-in for the host program's SelectionFeature: a named selection; its entities are in selection().
package com.zentaria.model.dbimodel;

public class SelectionFeature extends PropFeature {
    public SelectionFeature(String tag, String operationId) {
        super(tag, operationId);
    }
}
