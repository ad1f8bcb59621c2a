/*
 * Reports a coordinate system node: the shared header, a table with its tag, its selection when it
 * has one, and its settings when includesettings is on. createFeature stores the system tag under
 * noderef so that report can resolve it.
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

/**
 * Report handler for a coordinate system node.
 */
public class CoordsysReport2 extends BaseReport {

	@Override
	public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity property) {
		ReportFeature pf = super.createFeature(parent, type, property);
		PropFeature system = (PropFeature) property;
		pf.set("noderef", system.getTag());
		return pf;
	}

	/**
	 * Prints out coordinate system tag, coordinate system selection and coordinate system settings.
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		// The reference must be a Coordsys; if it does not resolve, only the header is written.
		Coordsys system = (Coordsys) reportFeature.getPropertyReference("noderef");
		if (system == null) {
			return;
		}
		parent.addTable(FlLocale.getString("")).addRow(FlLocale.getString("Tag"), system.tag());

		// The selection is written whenever one is present, with no flag controlling it.
		if (system.hasSelection()) {
			PropertyReportWriter.writeSelection(system.selection(), parent);
		}
		if (reportFeature.getBoolean("includesettings")) {
			PropertyReportWriter.writeSettings(parent, system);
		}
	}
}
