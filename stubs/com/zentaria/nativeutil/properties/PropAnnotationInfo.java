// Stand-in for the host program's PropAnnotationInfo: the annotations a caller sets on a property or parameter spec.
package com.zentaria.nativeutil.properties;

import com.zentaria.util.classes.FlHashMap;

public class PropAnnotationInfo implements IAnnotation {
    private boolean hidden;
    private boolean nonEssential;
    private boolean alwaysReported;
    private boolean arrayValued;
    private WidgetType widgetType = WidgetType.DEFAULT;
    private TableInfo tableInfo;
    private WidgetProperty dynamicValues;

    /** How a matrix-valued property is laid out as a table in the report. */
    public static class TableInfo {
        private String[] headers;
        private FlHashMap<String, int[]> columnTypes;
        private boolean[] booleanColumns;
        private boolean[] selectionColumns;
        private PropertyCheck[] columnChecks = new PropertyCheck[0];

        public TableInfo(String... headers) {
            this.headers = headers;
        }

        public String[] getHeaders() {
            return headers == null ? null : headers.clone();
        }

        public FlHashMap<String, int[]> getColumnTypes() {
            return columnTypes;
        }

        public void setColumnTypes(FlHashMap<String, int[]> columnTypes) {
            this.columnTypes = columnTypes;
        }

        public boolean[] getBooleanColumns() {
            return booleanColumns;
        }

        public void setBooleanColumns(boolean... booleanColumns) {
            this.booleanColumns = booleanColumns;
        }

        public boolean[] getSelectionColumns() {
            return selectionColumns;
        }

        public void setSelectionColumns(boolean... selectionColumns) {
            this.selectionColumns = selectionColumns;
        }

        public PropertyCheck[] getColumnChecks() {
            return columnChecks;
        }

        public void setColumnChecks(PropertyCheck... columnChecks) {
            this.columnChecks = columnChecks;
        }
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public boolean isNonEssential() {
        return nonEssential;
    }

    public void setNonEssential(boolean nonEssential) {
        this.nonEssential = nonEssential;
    }

    @Override
    public boolean isAlwaysReported() {
        return alwaysReported;
    }

    public void setAlwaysReported(boolean alwaysReported) {
        this.alwaysReported = alwaysReported;
    }

    @Override
    public boolean isArrayValued() {
        return arrayValued;
    }

    public void setArrayValued(boolean arrayValued) {
        this.arrayValued = arrayValued;
    }

    @Override
    public WidgetType getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(WidgetType widgetType) {
        this.widgetType = widgetType;
    }

    @Override
    public TableInfo getTableInfo() {
        return tableInfo;
    }

    public void setTableInfo(TableInfo tableInfo) {
        this.tableInfo = tableInfo;
    }

    @Override
    public boolean hasDynamicValues() {
        return dynamicValues != null;
    }

    @Override
    public WidgetProperty getDynamicValues() {
        return dynamicValues;
    }

    public void setDynamicValues(WidgetProperty dynamicValues) {
        this.dynamicValues = dynamicValues;
    }
}
