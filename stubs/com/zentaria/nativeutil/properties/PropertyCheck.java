// Stand-in for the host program's PropertyCheck: the allowed values of a property and their descriptions.
package com.zentaria.nativeutil.properties;

public class PropertyCheck {
    private String[] allowedValues;
    private String[] descriptions;

    /** A free-form check: no list of allowed values. */
    public PropertyCheck() {
    }

    public PropertyCheck(String[] allowedValues, String[] descriptions) {
        setAllowedValues(allowedValues, descriptions);
    }

    public void setAllowedValues(String[] allowedValues, String[] descriptions) {
        this.allowedValues = allowedValues == null ? null : allowedValues.clone();
        this.descriptions = descriptions == null ? this.allowedValues : descriptions.clone();
    }

    /** The allowed values, or null when the property is free-form. */
    public String[] getAllowedValues() {
        return allowedValues == null ? null : allowedValues.clone();
    }

    public String[] getDescriptions() {
        return descriptions == null ? new String[0] : descriptions.clone();
    }

    /** The description of an allowed value, or the value itself when it has none. */
    public String getDescription(String value) {
        if (allowedValues != null) {
            for (int i = 0; i < allowedValues.length; i++) {
                if (allowedValues[i].equals(value) && i < descriptions.length) {
                    return descriptions[i];
                }
            }
        }
        return value;
    }
}
