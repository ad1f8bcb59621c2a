/*
 * Links report features to probe features and renders them. createFeature lets the base class
 * create the feature and then records the probe's tag in "noderef". report resolves that reference
 * and writes a table with the probe type. Depending on "includesettings" it then adds the probe's
 * selection and settings, and depending on "selectionimage" it adds a selection image.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ProbeFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

/**
 * A report handler for probe features.
 *
 */
public class ProbeReport extends BaseReport {

    // Create a ProbeReport
    @Override
    public ReportFeature createFeature(ReportFeature parent,
            ReportOperationID opId, ModelEntity child) {
        ReportFeature result = super.createFeature(parent, opId, child);
        // The cast requires the child to be a ProbeFeature.
        result.set("noderef", ((ProbeFeature) child).getTag());
        return result;
    }

    // Generate report
    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {
        super.report(feature, reportSink);
        ProbeFeature noderef = (ProbeFeature)
                feature.getPropertyReference("noderef");
        if(noderef == null) { // No referenced node, nothing to do.
            return;
        }
        // Add table with probe type
        DataTable table = reportSink.addTable("");
        // The operation description is passed through FlLocale, so the probe type appears as
        // localized text rather than as the raw description string.
        table.addRow(FlLocale.getString("Probe_type"), 
                FlLocale.getString(noderef.getOperation().getDescription()));
        // Add settings, if chosen
        if(feature.getBoolean("includesettings")) {
            // Add selection, if any
            if(noderef.hasSelection()) { 
                // The selection is written only when settings are requested and the probe has a
                // selection; the settings are written in either case.
                PropertyReportWriter.writeSelection(noderef.getSelection(), reportSink);
            }
            // Add settings
            PropertyReportWriter.writeSettings(reportSink, noderef);
        }
        // Add image, if chosen
        if(feature.getBoolean("selectionimage")) {
            // For a probe tagged "pdom1" with image type "png", the image name is
            // "probe_pdom1.png", captioned with the localized "Selection" text.
            reportSink.addImage("probe_" 
                    + noderef.tag() + "." + ReportUtil.getImageType(feature),
                    FlLocale.getString("Selection"));
        }
    }    
}
