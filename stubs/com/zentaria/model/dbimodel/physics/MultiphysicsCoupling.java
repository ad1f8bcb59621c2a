// Stand-in for the host program's MultiphysicsCoupling: a coupling between physics interfaces, with parameters.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.MultiphysicsApi;
import com.zentaria.model.dbimodel.ParamFeature;

public class MultiphysicsCoupling extends ParamFeature {
    private final MultiphysicsApi api = new MultiphysicsApi();

    public MultiphysicsCoupling(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The application-side coupling; set its equation count there. */
    public MultiphysicsApi getMultiphysicsCoupling() {
        return api;
    }
}
