/*
 * Writes the feature's "text" string as a paragraph after the base handler's output.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.node.ReportSink;

public class TextSection extends DefaultReportHandler
{
  @Override
  public void report(ReportFeature rf, ReportSink sink)
  {
    super.report(rf,sink);
    String s = rf.getString("text");
    sink.addParagraph(s);
  }
}
