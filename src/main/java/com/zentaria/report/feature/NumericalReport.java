/*
 * Reports a numerical feature: createFeature stores its tag under noderef, and report writes the
 * shared header followed by the feature's selection and settings.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.NumericalFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;

/**
 * Report handler for a numerical feature node.
 */
public class NumericalReport extends BaseReport {

	@Override
	public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity property) {
		ReportFeature pf = super.createFeature(parent, type, property);
		// property must be a NumericalFeature or the cast fails.
		NumericalFeature solver = (NumericalFeature) property;
		pf.set("noderef", solver.getTag());
		return pf;
	}

	/**
	 * Prints out the selection and settings of the numerical feature.
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		NumericalFeature solver = (NumericalFeature) reportFeature.getPropertyReference("noderef");
		// includesettings controls both the selection and the settings, so with it off, or with an
		// unresolved reference, only the header is written.
		if (solver != null && reportFeature.getBoolean("includesettings")) {
			if (solver.hasSelection()) {
				PropertyReportWriter.writeSelection(solver.selection(), parent);
			}
			PropertyReportWriter.writeSettings(parent, solver);
		}
	}
}
