package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.TableFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;

/**
 * A report handler for table features.
 *
 */
public class TableReport extends BaseReport {

    // Create a TableReport
    @Override
    public ReportFeature createFeature(ReportFeature parent,
            ReportOperationID opId, ModelEntity child) {
        // The child must be a TableFeature; the cast throws for any other entity.
        ReportFeature result = super.createFeature(parent, opId, child);
        result.set("noderef", ((TableFeature) child).getTag());
        return result;
    }

    // Generate report
    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {
        super.report(feature, reportSink);

        TableFeature table = (TableFeature)feature
        		.getPropertyReference("noderef");
        // No referenced table feature
        if(table == null) {
            return; // Nothing to report.
        }

        // Extract data from table feature
        String[][] data = table.getTableData(false);        
        String[] columnHeaders = table.getColumnHeaders();
        // Do not create a table without header and matrix
        if (data.length <= 0 || columnHeaders.length <= 0) {        	
            return;
        }
        
        DataTable reportTable = reportSink.addTable(table.label());
        reportTable.setHeaders(columnHeaders);
        
        for (String[] element : data) {
            // Rows are added in data order, under a table titled with the table feature's label.
            reportTable.addRowTranslated(true, element);
        }
    }
}
