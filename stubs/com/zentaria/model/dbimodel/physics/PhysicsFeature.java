// Stand-in for the host program's PhysicsFeature: a feature of a physics interface, with parameters.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.model.dbimodel.ParamFeature;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;

public class PhysicsFeature extends ParamFeature {
    private ApplFeature applFeature;

    public PhysicsFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The feature's application-side definition (one named after the operation id unless set). */
    public ApplFeature getApplfeature() {
        if (applFeature == null) {
            applFeature = new ApplFeature(getOperationID());
        }
        return applFeature;
    }

    public void setApplfeature(ApplFeature applFeature) {
        this.applFeature = applFeature;
    }

    /** The physics interface the feature belongs to, or null. */
    public Physics getApplmode() {
        PrimitiveModelEntity c = getContainer();
        while (c != null && !(c instanceof Physics)) {
            c = c.getContainer();
        }
        return (Physics) c;
    }

    @Override
    public PhysicsFeature create(String tag, String operationId) {
        return (PhysicsFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new PhysicsFeature(tag, operationId);
    }
}
