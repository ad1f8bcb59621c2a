/*
 * Reports a dataset feature. Its tag is stored at creation and resolved again in report. The
 * dataset's own isShowSelection flag decides whether its selection is written. Its settings are
 * always written, and a preview image is added only when "selectionimage" is set and a preview
 * plot exists.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.DatasetFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.util.methods.FlLocale;

public class DatasetSection extends BaseReport {

    public DatasetSection() {
    }

    @Override
    public ReportFeature createFeature(ReportFeature root, ReportOperationID opId, ModelEntity e) {
        ReportFeature rf = super.createFeature(root, opId, e);
        // Casting to DatasetFeature means any other entity type throws ClassCastException here.
        rf.set("noderef", ((DatasetFeature) e).getTag());
        return rf;
    }

    @Override
    public void report(ReportFeature rf, ReportSink sink) {
        super.report(rf, sink);
        DatasetFeature ds = (DatasetFeature) rf.getPropertyReference("noderef");
        if (ds != null) {
            if (ds.isShowSelection()) {
                PropertyReportWriter.writeSelection(ds.selection(), sink);
            }
            // Settings are written for every resolved dataset, with no flag on the report feature.
            PropertyReportWriter.writeSettings(sink, ds);
            if (rf.getBoolean("selectionimage") && ReportUtil.hasPreviewPlot(ds)) {
                // The caption joins the localized "Data_set" text, a colon and the dataset label.
                sink.addImage("dataset_" + ds.tag() + "." + ReportUtil.getImageType(rf), FlLocale.getString("Data_set") + ": " + ds.label());
            }
        }
    }
}
