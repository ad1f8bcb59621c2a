/*
 * Reports on solver sequences, depending on the report level returned by getLevel(parent). Both
 * creation methods create features only at INTERMEDIATE and COMPLETE, return null at BRIEF and
 * throw for any other level. report resolves the referenced sequence and takes each entry of the
 * "children" matrix that is switched ON. It writes that solver, and recursively its active
 * sub-solvers, as nested numbered nodes, and removes any node that ends up empty.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.SolverFeature;
import com.zentaria.model.dbimodel.SolverSequence;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;

/** 
 * A report handler for solver sequence features
 */
public class SolverSequenceReport extends BaseReport {

	// Create a solver sequence report feature
	@Override
	public ReportFeature createFeature(ReportFeature parent,
			ReportOperationID opId, ModelEntity child) {
		// Only the listed levels return from the switch; any other level falls through to the
		// exception below.
		switch(getLevel(parent)) {
		case INTERMEDIATE:
		case COMPLETE:
			ReportFeature result = super.createFeature(parent, opId, child);		
			result.set("noderef", ((SolverSequence)child).getTag());
			return result;
		case BRIEF:
			return null;
		}
		throw new RuntimeException("Undefined report output at level "
				+ getLevel(parent) + " for feature type "
				+ parent.getOperationID() + ".");
	}

	@Override
	public ReportFeature createFeatures(ReportFeature parent,
			String sectionName, ReportOperationID... childTypes)	{
		switch(getLevel(parent)) {
		case INTERMEDIATE:
		case COMPLETE:
			return super.createFeatures(parent, sectionName, childTypes);
		case BRIEF:
			return null;
		}
		throw new RuntimeException("Undefined report output at level "
				+ getLevel(parent) + " for feature type "
				+ parent.getOperationID() + ".");
	}

	/** Making a report: Solver sequence nodes.
	 */
	@Override
	public void report(ReportFeature feature, ReportSink reportSink) {
		super.report(feature, reportSink);
		
		SolverSequence sequence;
		{
			// The inner block keeps refFeature local; the resolved reference must be a
			// SolverSequence or the cast fails.
			PropFeature refFeature = (PropFeature) feature.getPropertyReference("noderef");
			if(refFeature==null) { // No referenced node, nothing to do.
				return;
			}
			sequence = (SolverSequence)refFeature;
		}

		
		// Each row holds a solver tag and an on/off value. Only rows whose second entry equals the
		// ON string are written, and the tag is looked up among the sequence's features.
		for(String[] child : feature.getStringMatrix("children")) {
			if(child[1].equals(BooleanProp.OnOff.ON.toString())) {
				writeSolver(sequence.feature(child[0]), reportSink, feature);
			}
		}		
	}
	
	private void writeSolver(SolverFeature feature, ReportSink reportSink, ReportFeature reportFeature) {
		// For example, a solver labelled "Stationary Solver 1" with tag "s1" gets the title
		// "Stationary Solver 1 (s1)".
		String title = feature.label() + " (" + feature.tag() + ")";
		// The sink must be a NumberedNode. The node is added before its content is known and may
		// be removed again at the end.
		NumberedNode child = ((NumberedNode)reportSink).addChild(title);
		addComments(feature, reportFeature, child);
		PropertyReportWriter.writeSettings(child, feature, "message", "transinfo");
		String log = "";
		if(feature.hasProperty("message")) {
			if(reportFeature.getBoolean("includelog")) {
				log = feature.getString("message");
				// The log is written only when the solver has a "message" property, the report
				// feature enables "includelog" and the message is not empty.
				if(log.length()>0) {
					child.addHeading("Log", -1, true);
					// Spaces become non-breaking spaces (U+00A0), so the output cannot break lines
					// or collapse runs of spaces inside the log text.
					child.addParagraph(log.replace(' ', '\u00A0'));
				}
			}
		}
		// Each active sub-solver is written recursively into this solver's node, which gives
		// nesting that follows the solver tree. The cast requires each child to be a
		// SolverFeature.
		for(PropFeature childFeature : feature.feature()) {
			if(childFeature.isActive()) {
				writeSolver((SolverFeature)childFeature, child, reportFeature);
			}
		}
		// Everything written after addChild goes into child rather than into reportSink, so child
		// is still the last entry of reportSink and removeLast drops exactly this empty node.
		if(child.isEmpty()) {
			reportSink.removeLast();
		}
	}
	
}
