// Stand-in for the host program's ModelNode: a model component with a unit system and a geometry shape order.
package com.zentaria.model.dbimodel;

public class ModelNode extends PropFeature {
    private UnitSystem baseSystem;
    private String sorder = "";

    public ModelNode(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The unit system set, or null. */
    public UnitSystem baseSystem() {
        return baseSystem;
    }

    public void baseSystem(UnitSystem baseSystem) {
        this.baseSystem = baseSystem;
    }

    public String sorder() {
        return sorder;
    }

    public void sorder(String sorder) {
        this.sorder = sorder;
    }
}
