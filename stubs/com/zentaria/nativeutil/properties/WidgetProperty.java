// Stand-in for the host program's WidgetProperty: the read side of a property shown in a form widget.
package com.zentaria.nativeutil.properties;

public interface WidgetProperty {
    String getName();

    Property.PropertyType getType();

    IAnnotation getAnnotations();

    PropertyCheck getCheck();

    String getString();

    String[] getStringArray();

    String[][] getStringMatrix();
}
