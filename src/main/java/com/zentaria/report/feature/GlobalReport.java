/*
 * Reports the model as a whole. getNodeReference is overridden to return the model, so the shared
 * header uses the model's own author, date, version and comments without needing noderef. report
 * then puts name, path, program and unit system rows into a Global settings table and lists the
 * licenses the model uses in a Used products table, each part controlled by an include flag.
 * createFeature accepts all three report levels without changes.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.UnitSystem;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Report handler of the node Global in the model tree.
 * The node Global contains the model information inside.
 */
public class GlobalReport extends BaseReport {

	/**
	 *  Prints out model information like name, path, program, unit system and used products.
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		Model model = reportFeature.getModel();
		// Without a model, only the header is written.
		if (model != null) {
			List<String[]> globalSettingsRows = new ArrayList<String[]>();
			if (reportFeature.getBoolean("includename")) {
				StringBuilder name = new StringBuilder();
				// The name is the model folder with .mph appended; for example, a folder of beam
				// gives beam.mph.
				name.append(ReportUtil.getModelFolder(reportFeature)).append(".mph");
				globalSettingsRows.add(new String[] {FlLocale.getString("Name"), name.toString()});
			}
			// The path row is skipped when the file path is empty.
			if (reportFeature.getBoolean("includepath") && reportFeature.getModel().getFilePath().length()>0) { 
				globalSettingsRows.add(new String[] {FlLocale.getString("Path"), (reportFeature.getModel().getFilePath())});
			}
			if (reportFeature.getBoolean("includeprogram")) {
				globalSettingsRows.add(new String[] {FlLocale.getString("Program"), reportFeature.getModel().getZentariaVersion()});
			}
			if (reportFeature.getBoolean("includeunitsystem")) {
				UnitSystem unitsystem = reportFeature.getModel().baseSystem();
				if (unitsystem != null) {
					globalSettingsRows.add(new String[] {FlLocale.getString("Unit_system"), unitsystem.label()});
				}
			}
			// The settings table is added only when it has rows, and the products table only when
			// the license set is non-empty, with rows in the set's iteration order.
			if (!globalSettingsRows.isEmpty() || reportFeature.getBoolean("includeusedproducts")) {
				if (!globalSettingsRows.isEmpty()) {
					DataTable group = parent.addTable(FlLocale.getString("Global_settings"));
					for (String [] strings : globalSettingsRows) {
						group.addRow(strings);
					}
				}
				if (reportFeature.getBoolean("includeusedproducts")) {
					Set<LicenseType> licenses = ModelInternalUtil.getUsedLicenses(model);
					if (!licenses.isEmpty()) {
						DataTable group = parent.addTable(FlLocale.getString("Used_products"));
						for (LicenseType license : licenses) {
							group.addRow(license.getDisplayName());						
						}		
					}
				}
			}
		}
	}
	
	@Override
	public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity property) {
		ReportFeature pf = super.createFeature(parent, type, property);
		// No level changes any setting here; a level outside these three throws.
		switch (getLevel(parent)) {
		case BRIEF:
		case COMPLETE:		
		case INTERMEDIATE:
			break;
		default:
			throw new RuntimeException("Undefined report output at level "+getLevel(parent)+" for feature type "+parent.getOperationID()+".");
		}
		return pf;
	}

	@Override
	protected ModelEntity getNodeReference(PropFeature reportFeature) {
		return reportFeature.getModel();
	}
}
