// Stand-in for the host program's internal Physics: the implementation type of dbimodel.physics.Physics.
package com.zentaria.model.internal.physics;

public class Physics extends com.zentaria.model.dbimodel.physics.Physics {
    public Physics(String tag, String operationId) {
        super(tag, operationId);
    }
}
