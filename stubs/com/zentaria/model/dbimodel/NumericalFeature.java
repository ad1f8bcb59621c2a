// Stand-in for the host program's NumericalFeature: a derived value (numerical) feature.
package com.zentaria.model.dbimodel;

public class NumericalFeature extends PropFeature {
    public NumericalFeature(String tag, String operationId) {
        super(tag, operationId);
    }
}
