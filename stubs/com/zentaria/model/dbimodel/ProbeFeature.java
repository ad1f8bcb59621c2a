// Stand-in for the host program's ProbeFeature: a probe.
package com.zentaria.model.dbimodel;

public class ProbeFeature extends PropFeature {
    public ProbeFeature(String tag, String operationId) {
        super(tag, operationId);
    }
}
