/*
 * Writes the feature's "code" string as a code block after the base handler's output.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.node.ReportSink;

public class CodeSection extends DefaultReportHandler {

    @Override
    public void report(ReportFeature rf, ReportSink sink) {
        super.report(rf, sink);
        sink.addCodeBlock(rf.getString("code"));
    }
}
