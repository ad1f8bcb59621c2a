// Stand-in for the host program's EquationUtil: the equation system of a physics interface.
package com.zentaria.applapi.util;

import com.zentaria.applapi.EquationSystem;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.internal.physics.Physics;

public class EquationUtil {

    /** The equation system set on the interface, or null; the study may be null. */
    public static EquationSystem createEquationSystem(Physics physics, StudyFeature study) {
        return physics.getEquationSystem();
    }
}
