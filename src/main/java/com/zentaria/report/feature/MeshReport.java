/*
 * Reports a mesh sequence: the shared header, an optional statistics table and image, then one
 * numbered child node for each feature switched on in the children matrix, recursing into each
 * feature's active subfeatures. Image names grow down the tree by tag, so a sequence tagged mesh1
 * gives mesh_mesh1, its feature ftri1 gives mesh_mesh1_ftri1, and a subfeature size1 under it
 * gives mesh_mesh1_ftri1_size1.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.MeshFeature;
import com.zentaria.model.dbimodel.MeshSequence;
import com.zentaria.model.dbimodel.MeshStatistics;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

import java.util.Iterator;

/**
 * Report handler for mesh sequence.
 */
public class MeshReport extends BaseReport {
	
	@Override
	public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity property) {
		ReportFeature pf = super.createFeature(parent, type, property);
		MeshSequence mesh = (MeshSequence) property;
		pf.set("noderef", mesh.getTag());
		return pf;
	}

	/**
	 * Prints out mesh statistics and specifies meshing operations 
	 */
	@Override
	public void report(ReportFeature reportFeature, ReportSink parent) {
		super.report(reportFeature, parent);
		MeshSequence mesh = (MeshSequence) reportFeature.getPropertyReference("noderef");
		if (mesh == null) {
			return;
		}
		if (reportFeature.getBoolean("includestats")) {
			DataTable group =  parent.addTable(FlLocale.getString("Mesh_statistics"));
			MeshStatistics stats = mesh.stat();
			group.setHeaders(new String[] {FlLocale.getString("Description"), FlLocale.getString("Value")});
			group.addRow(FlLocale.getString("Minimum_element_quality"), Double.toString(stats.getMinQuality()));
			group.addRow(FlLocale.getString("Average_element_quality"), Double.toString(stats.getMeanQuality()));

			String [] types = stats.getTypes();
			String [] typesDescriptions = stats.getTypeDescriptions();

			// Types and descriptions are paired by index, and the loop stops at the shorter array;
			// each row holds a translated description and the element count for that type.
			for (int i=0; i<types.length && i<typesDescriptions.length; i++) {
				group.addRow(FlLocale.getString(typesDescriptions[i]), Integer.toString(stats.getNumElem(types[i])));
			}
		}
		String meshName = "mesh_"+mesh.getTag();
		if (reportFeature.getBoolean("includeimage")) {
			parent.addImage(meshName+"."+ReportUtil.getImageType(reportFeature), mesh.label());
		}
		// Each row holds a feature tag in column 0 and an on/off value in column 1; only rows
		// whose value equals ON are reported, in matrix order.
		for (String [] child : reportFeature.getStringMatrix("children")) {
			if (child[1].equals(BooleanProp.OnOff.ON.toString())) {
				addFeature(reportFeature, parent, mesh.feature(child[0]), meshName);
			}
		}
	}
	/**
	 * parent must be a NumberedNode; a node titled with label and tag, such as Size (size1), is
	 * added and filled with comments, selection, image, settings and active subfeatures.
	 */
	private void addFeature(ReportFeature reportFeature, ReportSink parent, MeshFeature meshFeature, String meshName) {
		String meshfeatName = meshFeature.label()+" ("+meshFeature.tag()+")";
		NumberedNode meshFeatureNode = ((NumberedNode)parent).addChild(meshfeatName);
		String imageName = meshName+"_"+meshFeature.getTag();
		addComments(meshFeature, reportFeature, meshFeatureNode);
		if (meshFeature.hasSelection()) {
			PropertyReportWriter.writeSelection(meshFeature.getSelection(), meshFeatureNode);
		}
		if (reportFeature.getBoolean("includeimage")) {
			// The image is added only when the selection refers to a geometry sequence.
			if (meshFeature.hasSelection() && meshFeature.getSelection().getGeomSequence() != null) {
				meshFeatureNode.addImage(imageName+"."+ReportUtil.getImageType(reportFeature), meshFeature.label());
			}
		}
		PropertyReportWriter.writeSettings(meshFeatureNode, meshFeature);
		for (Iterator<? extends PropFeature> iter = meshFeature.feature().iterator(); iter.hasNext();) {
			PropFeature pf = iter.next();
			if (pf.isActive()) {
				addFeature(reportFeature, meshFeatureNode, (MeshFeature)pf, imageName);
			}
		}
		// drop the section again when nothing was written into it
		if (meshFeatureNode.isEmpty()) {
			// The last entry is meshFeatureNode, because nested calls add their nodes to
			// meshFeatureNode and not to parent.
			parent.removeLast();
		}
	}
}
