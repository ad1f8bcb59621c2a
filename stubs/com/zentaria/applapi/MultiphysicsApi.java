// Stand-in for the host program's MultiphysicsApi: the application side of a multiphysics coupling.
package com.zentaria.applapi;

import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;

public class MultiphysicsApi {
    private int equationCount;

    public void setEquationCount(int equationCount) {
        this.equationCount = equationCount;
    }

    /** A handle with the equation count set here (0 unless set); the study may be null. */
    public ApiHandle createApi(StudyFeature study, MultiphysicsCoupling coupling, Application app) {
        return new ApiHandle(equationCount);
    }
}
