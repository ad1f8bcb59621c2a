// Stand-in for the host program's PhysicsProp: a parameter container of a physics interface.
package com.zentaria.model.dbimodel.physics;

import com.zentaria.applapi.ParamGroupSource;
import com.zentaria.model.dbimodel.ParamFeature;

public class PhysicsProp extends ParamFeature {
    private ParamGroupSource prop;

    public PhysicsProp(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The group definition of the container (one named after the tag unless set). */
    public ParamGroupSource getProp() {
        if (prop == null) {
            prop = new ParamGroupSource(getTag());
        }
        return prop;
    }

    public void setProp(ParamGroupSource prop) {
        this.prop = prop;
    }
}
