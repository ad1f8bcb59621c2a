/*
 * Abstract report item holding one DataTable; each subclass implements createTable to build it.
 */
package com.zentaria.report.node;

/**
 * Containers holding a DataTable
 */
public abstract class TableContainer implements ReportItem {

    protected DataTable table;

    public abstract DataTable createTable(String title);
}
