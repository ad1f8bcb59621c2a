// Stand-in for the host program's physics list: the physics interfaces of a model and their variable data.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.dbimodel.FeatureList;
import com.zentaria.model.dbimodel.Model;

public class PhysicsList extends FeatureList<Physics> {
    private final VariableDB varData = new VariableDB();

    public PhysicsList(Model owner) {
        super(owner, "physics", com.zentaria.model.internal.physics.Physics::new);
    }

    public VariableDB getVarData() {
        return varData;
    }
}
