/*
 * Reports a geometry sequence and, recursively, its features. report resolves the sequence stored
 * under "noderef" and writes its summary through reportSequence. It then passes each child that is
 * switched on to reportFeature. reportFeature builds one numbered node per feature and descends
 * into work-plane 2D sequences, local subsequences and child features. For nested sequences it
 * calls reportSequence again, with an appendix built from the top sequence's tag.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.GeomFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.GeomSubsequenceCallFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.WorkPlaneFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.classes.ReportLevel;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;

import java.util.Iterator;

public class GeomSequenceReport extends BaseReport
{

	@Override
	public ReportFeature createFeature(ReportFeature rf, ReportOperationID inID,	ModelEntity inNode)
	{
		ReportFeature f = super.createFeature(rf, inID, inNode);
		f.set("noderef", ((GeomSequence)inNode).getTag());
		// The level is read from the parent rf. Any level other than BRIEF, INTERMEDIATE or
		// COMPLETE throws here, at creation time, so reporting never meets it.
		switch(getLevel(rf))
		{
		case BRIEF:
		case INTERMEDIATE:
		case COMPLETE:
			break;
		default:
			throw new RuntimeException("Undefined report output at level " + getLevel(rf) +
				" for feature type " + rf.getOperationID() + ".");
		}
		return f;
	}

	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		super.report(rf, inSink);
		GeomSequence sequence = (GeomSequence) rf.getPropertyReference("noderef");
		if(sequence == null)
			return;
		reportSequence(rf, inSink, sequence, "");
		String[][] childFeat = rf.getStringMatrix("children");
		// Each row holds a feature tag in item[0] and an on/off flag in item[1]. Only rows whose
		// flag equals the ON string are reported, in row order.
		for(String[] item : childFeat)
		{ 
			if(item[1].equals(BooleanProp.OnOff.ON.toString()))
			{
				GeomFeature gf = sequence.feature(item[0]);
				reportFeature(rf, inSink, gf);
			}
		}
	}
	
	// Writes image, units, statistics and subsequence parameters of a sequence;
	// a non-empty appendix marks a nested sequence and is used in the image name.
	private void reportSequence(ReportFeature rf, ReportSink inSink, GeomSequence sequence, String appendix)
	{
		// Image names keep nested images apart. With image type png, a top-level sequence geom1
		// gives geom_geom1.png. A work-plane sequence wp1 under it, with appendix _geom1, gives
		// geom_geom1_wp1.png.
		if(rf.getBoolean("includeimage") && (!ReportUtil.isSkippedGeomSequence(sequence)))
			inSink.addImage("geom" + appendix + "_" + sequence.tag() + "." + ReportUtil.getImageType(rf), sequence.label());
		
		// Units, statistics and parameters are written only for the top-level sequence (empty
		// appendix) or a GeomSubsequence. Any other nested sequence contributes at most its image.
		if(appendix.isEmpty() || (sequence instanceof GeomSubsequence))
		{ 
			if(rf.getBoolean("includeunits"))
			{
				DataTable dt = inSink.addTable(FlLocale.getString("Units"));
				dt.addRow(FlLocale.getString("Length_unit"), sequence.getLengthUnit());
				dt.addRow(FlLocale.getString("Angular_unit"), sequence.getAngularUnit());
			}
			if(rf.getBoolean("includestats"))
			{
				DataTable dt = inSink.addTable(FlLocale.getString("Geometry_statistics"));
				dt.setHeaders(new String[]{FlLocale.getString("Description"), FlLocale.getString("Value")});
				int dim = sequence.getSDim();
				dt.addRow(FlLocale.getString("Space_dimension"), Integer.toString(dim));
				// Counts are written only when isHasFinalize is true. Edges appear only in 3D and
				// vertices in 2D and 3D, so a 1D sequence lists only domains and boundaries.
				if(sequence.isHasFinalize())
				{
					dt.addRow(FlLocale.getString("Number_of_domains"), 	Integer.toString(sequence.getNDomains()));
					dt.addRow(FlLocale.getString("Number_of_boundaries"), Integer.toString(sequence.getNBoundaries()));
					if(dim == 3)
						dt.addRow(FlLocale.getString("Number_of_edges"), 		 Integer.toString(sequence.getNEdges()));
					if(dim > 1)
						dt.addRow(FlLocale.getString("Number_of_vertices"),	 Integer.toString(sequence.getNVertices()));
				}
			}

			if (sequence.isSubsequence())
			{     
				//---Write out GeomSequence.argument()---
				ParamReport.writeParams(sequence.argument(), inSink);

				//---Write out GeomSequence.param()---
				ParamReport.writeParams(sequence.param(), inSink);
			}
		}
	}

	private void reportFeature(ReportFeature rf, ReportSink inSink, GeomFeature gf)
	{
		// The cast requires inSink to be a NumberedNode. The child node is created up front and
		// dropped at the end if nothing was written into it.
		NumberedNode child = ((NumberedNode)inSink).addChild(gf.label() + " (" + gf.tag() + ")");
		addComments(gf, rf, child);
		PropertyReportWriter.writeSettings(child, gf);
		if(gf instanceof WorkPlaneFeature)
		{
			GeomSequence wpSeq = ((WorkPlaneFeature)gf).getSequence2D();
			NumberedNode node = child.addChild(wpSeq.label() + " (" + wpSeq.tag() + ")");
			addComments(wpSeq, rf, node);
			// The appendix always uses the tag of the top-level sequence under noderef, so deeper
			// nesting still names images after the outermost sequence.
			reportSequence(rf, node, wpSeq, "_" + ((GeomSequence) rf.getPropertyReference("noderef")).tag());
			for(Iterator<PropFeature> i=wpSeq.feature().iterator(); i.hasNext();)
			{
				PropFeature f2 = i.next();
				if(f2.isActive())
					reportFeature(rf, node, (GeomFeature)f2);
			}
		}
		else if(gf instanceof GeomSubsequenceCallFeature)
		{
			GeomSequence localSeq = ((GeomSubsequenceCallFeature)gf).getLocalSubsequence();
			String type = gf.getString("subsequence");
			// A local subsequence is reported only when the subsequence setting is "local" and the
			// local sequence exists. Any other setting adds nothing here.
			if (type.equals("local") && localSeq != null)
			{
				NumberedNode node = child.addChild(localSeq.label() + " (" + localSeq.tag() + ")");
				addComments(localSeq, rf, node);
				reportSequence(rf, node, localSeq, "_" + ((GeomSequence) rf.getPropertyReference("noderef")).tag());
				for(Iterator<PropFeature> i=localSeq.feature().iterator(); i.hasNext();)
				{
					PropFeature f2 = i.next();
					if(f2.isActive())
						reportFeature(rf, node, (GeomFeature)f2);
				}
			}
		}
		
		// Active child features are reported after any nested sequence, so they appear below it in
		// the child node.
		for(Iterator<PropFeature> i=gf.feature().iterator(); i.hasNext();)
		{
			PropFeature f = i.next();
			if(f.isActive())
				reportFeature(rf, child, (GeomFeature) f);
		}
		
		// Nested output goes into child, not inSink, so child is still the last entry of inSink
		// and removeLast drops exactly this empty node.
		if (child.isEmpty())
			inSink.removeLast();
		
	}
}
