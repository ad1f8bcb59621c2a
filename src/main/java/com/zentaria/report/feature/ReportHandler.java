/*
 * Contract for report handlers: create report features under a parent from operation IDs or a
 * model entity, and write a feature's content into a sink.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.ReportSink;

public interface ReportHandler 
{
	ReportFeature createFeatures(ReportFeature inParent, String inSectionName, ReportOperationID... inOperationIDs);
	ReportFeature createFeature(ReportFeature inParent, ReportOperationID inOperationID, ModelEntity inNode);
	void report(ReportFeature inFeature, ReportSink inSink);
}
