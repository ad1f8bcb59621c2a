/*
 * Reports a coordinate system. createFeature stores the entity's tag under "noderef", and report
 * resolves that tag back to a Coordsys. report then writes a table with the system's localized
 * type and its tag, followed by its selection and, if asked, its settings.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.util.methods.FlLocale;

public class CoordsysSection extends BaseReport
{
  public CoordsysSection()
  {
  }

  @Override
  public ReportFeature createFeature(ReportFeature root, ReportOperationID opId, ModelEntity e)
  {
    ReportFeature rf = super.createFeature(root,opId,e);
    // Only the tag is stored, so report has to resolve it again and cope with a null result.
    rf.set("noderef",((PropFeature)e).getTag());
    return rf;
  }

  @Override
  public void report(ReportFeature rf, ReportSink sink)
  {
    super.report(rf, sink);
    Coordsys ce = (Coordsys)rf.getPropertyReference("noderef");
    // When the tag no longer resolves, only the base output is written.
    if (ce == null)
      return;

    DataTable t = sink.addTable("");
    t.addRow(FlLocale.getString("Coordinate_system_type"),FlLocale.getString(ce.getOperation().getDescription()));
    t.addRow(FlLocale.getString("Tag"),ce.tag());

    // The selection is written whenever the system has one. Settings are written only when
    // "includesettings" is true.
    if (ce.hasSelection())
      PropertyReportWriter.writeSelection(ce.selection(),sink);

    if (rf.getBoolean("includesettings"))
      PropertyReportWriter.writeSettings(sink,ce);
  }
}
