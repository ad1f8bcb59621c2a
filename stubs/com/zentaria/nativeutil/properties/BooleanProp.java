// Stand-in for the host program's BooleanProp: an on/off property.
package com.zentaria.nativeutil.properties;

public class BooleanProp extends Property {

    public enum OnOff {
        ON, OFF;

        @Override
        public String toString() {
            return this == ON ? "on" : "off";
        }
    }

    public static final String[] VALUES = { "off", "on" };
    public static final String[] LABELS = { "Off", "On" };

    public BooleanProp(String name, String description, boolean defaultValue) {
        super(name, PropertyType.STRING, description, (defaultValue ? OnOff.ON : OnOff.OFF).toString());
        setAllowedValues(VALUES, LABELS);
    }

    public BooleanProp set(boolean on) {
        set((on ? OnOff.ON : OnOff.OFF).toString());
        return this;
    }
}
