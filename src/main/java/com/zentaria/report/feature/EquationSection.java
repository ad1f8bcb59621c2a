/*
 * Adds an equation image, rendered from the feature's "latex" string, after the base output.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.ReportSink;

public class EquationSection extends DefaultReportHandler {

    @Override
    public void report(ReportFeature rf, ReportSink sink)
  {
    super.report(rf, sink);
    String path = ReportUtil.getFeaturePath(rf);
    // The extension is always .png here, unlike other sections, which take the image type from the
    // feature.
    sink.addEquation("equ_"+path+".png",rf.getString("latex"));
  }
}
