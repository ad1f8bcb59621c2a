/*
 * Reports a multiphysics coupling in a fixed order. It writes the shared header, then the image
 * and selection unless the coupling's selection is global, then equation images, a settings table
 * and used products. Last come variables, shape functions, weak expressions and constraints,
 * written through PhysicsReport's static helpers. Each part has its own flag on the report
 * feature. createFeature stores the coupling tag under noderef, and report needs parent to be a
 * NumberedNode whenever equations or settings are written.
 */
package com.zentaria.report.feature;

import com.zentaria.applapi.CouplingApi;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.FlLocale;

import java.util.List;
import java.util.Set;

/**
 * Report handler for multiphysics coupling node.
 * Prints out coupling selection and coupling variables.
 */
public class MultiphysicsReport extends BaseReport {
	
	@Override
	public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity property) {
		ReportFeature pf = super.createFeature(parent, type, property);
		MultiphysicsCoupling coupling = (MultiphysicsCoupling) property;
		pf.set("noderef", coupling.getTag());
		return pf;
	}

	/**
	 * Prints out the multiphysics coupling selection and variables included in the coupling
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		
		// The reference must be a MultiphysicsCoupling; if it does not resolve, only the header is
		// written.
		MultiphysicsCoupling coupling = (MultiphysicsCoupling) reportFeature.getPropertyReference("noderef");
		if (coupling == null) {
			return;
		}
		
		boolean global = coupling.selection().isGlobal();
		if (reportFeature.getBoolean("includeimage") && !global) {
			parent.addImage("multiphysics_"+coupling.getTag()+"."+ReportUtil.getImageType(reportFeature), coupling.label());
		}

		if (reportFeature.getBoolean("includeselection") && !global) {
			PropertyReportWriter.writeSelection(coupling.selection(), parent);
		}

		if (reportFeature.getBoolean("includeequations")) {			
			CouplingApi applapi = ReportUtil.getMultiphysicsCouplingApi(coupling);
			if (applapi != null) {
				// The char is joined to a String, so this gives a string such as .png, not a
				// number.
				String imageSuffix = '.'+ReportUtil.getImageType(reportFeature);
				int s = applapi.equationCount();
				// Equation images are numbered only when there is more than one: with image type
				// png, one equation for coupling tag c1 gives equ_c1.png, and three give
				// equ_c1_1.png to equ_c1_3.png.
				boolean numberedEquations = s>1;
				
				// The Equations heading appears only when there is at least one equation image.
				if (s>0) {
					((NumberedNode)parent).addHeading(FlLocale.getString("Equations"), -1, true);
				}
				for (int i=0; i<s; i++) {
					parent.addImage("equ_"+coupling.getTag()+(numberedEquations ? ("_"+String.valueOf(i+1)) : "")+imageSuffix, "", "padding-left:18pt;border:none");
				}
			}
		}

		if (reportFeature.getBoolean("includesettings")) {
			List<String[]> settings = PropertyReportWriter.parameterRows(coupling);
			// An empty parameter list adds no table.
			if (!settings.isEmpty()) {
				DataTable group = ((NumberedNode)parent).addTable(FlLocale.getString("Settings"));
				group.setHeaders(new String[] {FlLocale.getString("Description"), FlLocale.getString("Value")});
				for (String [] strings : settings) {
					group.addRowTranslated(true, strings);
				}
				
			}
		}

		if (reportFeature.getBoolean("includeusedproducts")) {	
			Set<LicenseType> licenses = ModelInternalUtil.getUsedLicenses(coupling);
			if (!licenses.isEmpty()) {
				DataTable group = parent.addTable(FlLocale.getString("Used_products"));
				for (LicenseType license : licenses) {
					group.addRow(license.getDisplayName());						
				}		
			}
		}

		// All four flags are read first; the writers below then run in this order.
		boolean variables = reportFeature.getBoolean("includevariables");
		boolean shapes = reportFeature.getBoolean("includeshapefunctions");
		boolean weakTerms = reportFeature.getBoolean("includeweakexpressions");
		boolean constraints = reportFeature.getBoolean("includeconstraints");

		if (variables) {
			PhysicsReport.writeVariables(reportFeature, parent, false, coupling);
		}
		if (shapes) {
			PhysicsReport.writeShapeFunctions(reportFeature, parent, false, coupling);
		}
		if (weakTerms) {
			PhysicsReport.writeWeakExpressions(reportFeature, parent, false, coupling);
		}
		if (constraints) {
			PhysicsReport.writeConstraints(reportFeature, parent, false, coupling);
		}			
	}
}
