// Stand-in for the host program's Coordsys: a coordinate system.
package com.zentaria.model.dbimodel;

public class Coordsys extends PropFeature {
    public Coordsys(String tag, String operationId) {
        super(tag, operationId);
    }
}
