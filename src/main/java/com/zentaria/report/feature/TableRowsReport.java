/*
 * Renders a table whose rows come from the feature's child features, with the title taken from
 * "title" and the column count from "ncols". The active child tagged "tblhrow1" supplies the
 * headers from "hcol1" to "hcolN". Every other active child adds a row from "col1" to "colN", and
 * inactive children are skipped.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;

import java.util.Iterator;

/**
 * A report handler for table rows features.
 *
 */
public class TableRowsReport extends DefaultReportHandler {

    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {
        super.report(feature,  reportSink);

        DataTable table = reportSink.addTable(feature.getString("title"));
        int ncols = feature.getInt("ncols");
        // The header fills this first array in place. Each data row gets a new array, so rows
        // already passed to addRow are not overwritten by the next row.
        String[] text = new String[ncols];
        for(Iterator<PropFeature> it = feature.feature().iterator(); it.hasNext();) {
        	PropFeature hrow = it.next();
        	if(!hrow.isActive()) {
        		continue;
        	}
        	if(hrow.getTag().equals("tblhrow1")) {
        		// Header row
        		for(int i=1; i < ncols + 1; i++) {
        			text[i-1] = hrow.getString("hcol" + i);
        		}
        		table.setHeaders(text);        		
        	} else {
        		// Row
        		text = new String[ncols];
        		for(int i=1; i < ncols + 1; i++) {
        			text[i-1] = hrow.getString("col" + i);
        		}
        		table.addRow(text);        		
        	}
        }

    }
}
