/*
 * Reports a coordinate system. createFeature stores the entity's tag under "noderef". report
 * resolves that reference and writes a tag table, then the selection when there is one, then the
 * settings when "includesettings" is on.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.Coordsys;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

public class CoordsysReport extends BaseReport
{
	@Override
	public ReportFeature createFeature(ReportFeature rf, ReportOperationID inID,	ModelEntity inNode)
	{
		ReportFeature f = super.createFeature(rf, inID, inNode);
		// The cast means only PropFeature entities may be passed here. Storing the tag lets report
		// find the entity again through getPropertyReference.
		f.set("noderef", ((PropFeature)inNode).getTag());
		return f;
	}

	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		super.report(rf, inSink);
		Coordsys cs = (Coordsys) rf.getPropertyReference("noderef");
		// A reference that no longer resolves leaves only the base output.
		if(cs == null)
			return;
		inSink.addTable(FlLocale.getString("")).addRow(
				FlLocale.getString("Tag"),
				cs.tag());
		if(cs.hasSelection())
			PropertyReportWriter.writeSelection(cs.selection(), inSink);
		if(rf.getBoolean("includesettings"))
			PropertyReportWriter.writeSettings(inSink, cs);
	}
	
	
}
