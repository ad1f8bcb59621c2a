// Stand-in for the host program's UnitSystem: a unit system known by its label.
package com.zentaria.model.dbimodel;

public class UnitSystem extends ModelEntity {
    public UnitSystem(String tag, String label) {
        super(tag);
        label(label);
    }
}
