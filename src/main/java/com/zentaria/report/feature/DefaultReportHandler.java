/*
 * Implements every ReportHandler operation as a no-op: both feature factories return null, and
 * report writes nothing to the sink.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.node.ReportSink;

/**
 * Empty implementation of {@link ReportHandler}.
 */
public class DefaultReportHandler implements ReportHandler {
    @Override
    public ReportFeature createFeatures(ReportFeature parent, String sectionName, ReportOperationID... childTypes) {
        // Every call returns null whatever the parent, section name or child types are; none of
        // the arguments is read.
        return null;
    }

    @Override
    public ReportFeature createFeature(ReportFeature parent, ReportOperationID type, ModelEntity node) {
        return null;
    }

    @Override
    public void report(ReportFeature feature, ReportSink sink) {
    }
}
