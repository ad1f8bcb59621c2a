/*
 * Links report features to selection features and renders them. createFeature uses the base
 * creation and then records the selection's tag in "noderef". report resolves that reference and
 * writes two one-column tables, one with the selection type and one with the selection's text
 * form. It then optionally adds the selection's settings and an image captioned with the
 * selection's label.
 */
package com.zentaria.report.feature;

import com.zentaria.model.applapi.SimpleSelection;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.SelectionFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

/**
 * A report handler for selection features.
 */
public class SelectionReport extends BaseReport {
    // Create a selection report feature
    @Override
    public ReportFeature createFeature(ReportFeature parent,
            ReportOperationID opId, ModelEntity child) {
        ReportFeature result = super.createFeature(parent, opId, child);
        // The cast requires the child to be a SelectionFeature.
        result.set("noderef", ((SelectionFeature) child).getTag());
        return result;
    }

    /**
     * Making a report: Selection nodes.
     */
    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {
        // The base output comes first, so it is written even when the reference does not resolve.
        super.report(feature, reportSink);
        SelectionFeature node = (SelectionFeature) feature
        		.getPropertyReference("noderef");
        // No referenced node, nothing to do. 
        if(node == null) {
            return;
        }
        // Add selection type
        DataTable table = reportSink.addTable("");
        table.setHeaders(new String[] { FlLocale.getString("Selection_type") });
        // Unlike the probe handler, the operation description is added as it is, without going
        // through FlLocale.
        table.addRow(node.getOperation().getDescription());
        // Add selection
        SimpleSelection simpleSelection = new SimpleSelection(node);
        // Each addTable call starts a new table, so the type and the selection text appear as two
        // separate tables, each with its own header.
        table = reportSink.addTable("");
        table.setHeaders(new String[] { FlLocale.getString("Selection") });
        table.addRow(simpleSelection.toString());
        // Add settings
        if (feature.getBoolean("includesettings")) {
            PropertyReportWriter.writeSettings(reportSink, node);
        }
        // Add selection image
        if (feature.getBoolean("includeimage")) {
            // A selection tagged "sel1" with image type "png" gives "selection_sel1.png",
            // captioned with the selection's label.
            reportSink.addImage("selection_" + node.getTag() + "."
                    + ReportUtil.getImageType(feature), node.label());
        }
    }
}
