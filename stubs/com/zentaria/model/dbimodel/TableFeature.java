// Stand-in for the host program's TableFeature: a results table with column headers and data.
package com.zentaria.model.dbimodel;

public class TableFeature extends PropFeature {
    private String[] columnHeaders = new String[0];
    private String[][] data = new String[0][];

    public TableFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The rows as set (the flag is accepted and not used). */
    public String[][] getTableData(boolean flag) {
        String[][] c = new String[data.length][];
        for (int i = 0; i < data.length; i++) {
            c[i] = data[i].clone();
        }
        return c;
    }

    public void setTableData(String[][] data) {
        this.data = data.clone();
    }

    public String[] getColumnHeaders() {
        return columnHeaders.clone();
    }

    public void setColumnHeaders(String... columnHeaders) {
        this.columnHeaders = columnHeaders.clone();
    }
}
