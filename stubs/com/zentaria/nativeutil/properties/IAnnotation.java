// Stand-in for the host program's IAnnotation: report and widget hints attached to a property or parameter.
package com.zentaria.nativeutil.properties;

public interface IAnnotation {

    enum WidgetType {
        DEFAULT, TEXT_FIELD, CHECK_BOX, COMBO_BOX, LIST_BOX, TABLE, SELECTION_NAME
    }

    boolean isHidden();

    boolean isNonEssential();

    boolean isAlwaysReported();

    boolean isArrayValued();

    WidgetType getWidgetType();

    PropAnnotationInfo.TableInfo getTableInfo();

    boolean hasDynamicValues();

    WidgetProperty getDynamicValues();
}
