/*
 * Creates table of contents report features but writes no output for them. createFeatures never
 * creates anything. createFeature adds a feature only when it is asked for the TOC operation id,
 * giving it a tag that is unique among the parent's children. report does nothing.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.ReportSink;

/**
 * A report handler for table of contents features.
 * Produces no output by itself.
 */
public class TocReport implements ReportHandler {

	@Override
	public ReportFeature createFeatures(ReportFeature parent, String sectionName, ReportOperationID... childTypes) {
		return null;
	}

	@Override
	public ReportFeature createFeature(ReportFeature parent,
			ReportOperationID operationID, ModelEntity noderef) {
		// Any operation id other than TOC yields null, and nothing is added to the parent.
		if(!operationID.equals(ReportOperationID.TOC)) {
			return null;
		}
		// The operation is created only to get its short name, which seeds the unique tag; unlike
		// the other handlers, no "noderef" is set.
		IOperation ioperation = OperationManager.create(
                OperationType.REPORT, operationID.id());
        String newTag = parent.feature().uniquetag(
                ((IPostBaseOperation)ioperation).getShortName());
        ReportFeature result = parent.create(newTag, operationID.id());
        return result;		
	}

	/**
	 * Empty: a TOC feature adds nothing to the sink through this handler.
	 */
	@Override
	public void report(ReportFeature feature, ReportSink reportSink) {			
	}
}
