/*
 * Reports a coupling entity. The tag is recorded at creation and resolved back to a Cpl during
 * report. The output is a table of the coupling's type and operator name. The selection and
 * settings follow only when "includesettings" is set, and a source-selection image follows when
 * "selectionimage" is set.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.Cpl;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.util.methods.FlLocale;

public class CouplingSection extends BaseReport {

    public CouplingSection() {
    }

    @Override
    public ReportFeature createFeature(ReportFeature root, ReportOperationID opId, ModelEntity e) {
        ReportFeature rf = super.createFeature(root, opId, e);
        // The cast requires the entity to be a PropFeature; other entities throw
        // ClassCastException.
        rf.set("noderef", ((PropFeature) e).getTag());
        return rf;
    }

    @Override
    public void report(ReportFeature rf, ReportSink sink) {
        super.report(rf, sink);
        Cpl ce = (Cpl) rf.getPropertyReference("noderef");
        // A coupling that can no longer be resolved adds nothing beyond the base output.
        if (ce == null) {
            return;
        }

        DataTable t = sink.addTable("");
        t.addRow(FlLocale.getString("Coupling_type"), FlLocale.getString(ce.getOperation().getDescription()));
        t.addRow(FlLocale.getString("Operator_name"), ce.getString("opname"));

        if (rf.getBoolean("includesettings")) {
            // Unlike coordinate systems, the selection here depends on "includesettings" and is
            // written under the "Source_selection" caption.
            if (ce.hasSelection()) {
                PropertyReportWriter.writeNamedSelection(ce.selection(), sink, FlLocale.getString("Source_selection"));
            }

            PropertyReportWriter.writeSettings(sink, ce);
        }

        if (rf.getBoolean("selectionimage")) {
            // Example: tag cpl1 with image type png names the file coupling_cpl1.png. The image is
            // added whether or not the coupling has a selection.
            sink.addImage("coupling_" + ce.tag() + "." + ReportUtil.getImageType(rf), FlLocale.getString("Source_selection"));
        }
    }
}
