/*
 * Reports a model component: after the shared header it writes a Component settings table with the
 * unit system label and the geometry shape order, each row switched by its own flag. createFeature
 * stores the component tag under noderef, which report later resolves. At COMPLETE level it also
 * turns on the author, date and version rows that the header prints.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ModelNode;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.UnitSystem;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;
import java.util.List;

/**
 * Report handler for the model component.
 * Prints out information about the base system.
 */
public class ComponentReport extends BaseReport {
	/**
	 * Prints out information about the base system.
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		// The reference must be a ModelNode; when it does not resolve, only the header is written.
		ModelNode component = (ModelNode) reportFeature.getPropertyReference("noderef");
		if (component == null) {
			return;
		}
		// Rows are gathered first so that the table is added only when at least one row exists.
		List<String[]> unitSystemRows = new ArrayList<String[]>();
		if (reportFeature.getBoolean("includeunitsystem")) {
			UnitSystem unitsystem = component.baseSystem();
			if (unitsystem != null) {
				unitSystemRows.add(new String[] {FlLocale.getString("Unit_system"), unitsystem.label()});
			}
		}
		if (reportFeature.getBoolean("includegeomshapeorder")) {
			String sorder = component.sorder();
			unitSystemRows.add(new String[] {FlLocale.getString("Geometry_shape_order"), sorder});			
		}

		if (!unitSystemRows.isEmpty()) {
			DataTable group = parent.addTable(FlLocale.getString("Component_settings"));
			for (String [] row : unitSystemRows) {
				group.addRow(row);
			}
		}
	}

	/**
	 * Create report handler for the node in the model tree. 
	 * When the report level is complete, include author, creation date and version.
	 */
	@Override
	public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity property) {
		ReportFeature pf = super.createFeature(parent, type, property);
		pf.set("noderef", ((ModelNode) property).getTag());
		// BRIEF and INTERMEDIATE keep the flags as they are; any level without a case throws.
		switch (getLevel(parent)) {
		case BRIEF:
		case INTERMEDIATE:
			break;
		case COMPLETE:
			pf.set("includeauthor", true);
			pf.set("includedatecreated", true);				
			pf.set("includeversion", true);
			break;
		default:
			throw new RuntimeException("Undefined report output at level "+getLevel(parent)+" for feature type "+parent.getOperationID()+".");
		}
		return pf;
	}
}
