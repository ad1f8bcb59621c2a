// Stand-in for the host program's ResultFeature: a result feature such as a plot group.
package com.zentaria.model.dbimodel;

public class ResultFeature extends PropFeature {
    public ResultFeature(String tag, String operationId) {
        super(tag, operationId);
    }
}
