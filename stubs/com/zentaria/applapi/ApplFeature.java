// Stand-in for the host program's ApplFeature: the application-side definition of a physics feature.
package com.zentaria.applapi;

import com.zentaria.model.applapi.IApplFeature;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;

public class ApplFeature extends ParamGroupSource implements IApplFeature {
    private boolean customizedGui;
    private EquationSystem equationSystem;

    public ApplFeature(String name) {
        super(name);
    }

    /** False unless set. */
    @Override
    public boolean useCustomizedGui(Application app) {
        return customizedGui;
    }

    public void setCustomizedGui(boolean customizedGui) {
        this.customizedGui = customizedGui;
    }

    /** The equation system set here, or null. */
    public EquationSystem createEquationSystem(StudyFeature study, PhysicsFeature feature, Application app) {
        return equationSystem;
    }

    public void setEquationSystem(EquationSystem equationSystem) {
        this.equationSystem = equationSystem;
    }
}
