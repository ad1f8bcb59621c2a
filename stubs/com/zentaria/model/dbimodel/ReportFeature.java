// Stand-in for the host program's ReportFeature: a node of a report; its children are report features.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.OperationType;

public class ReportFeature extends PropFeature {
    public ReportFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    @Override
    @SuppressWarnings("unchecked")
    public ReportFeatureList<PropFeature> feature() {
        return (ReportFeatureList<PropFeature>) super.feature();
    }

    @Override
    public ReportFeature create(String tag, String operationId) {
        return (ReportFeature) super.create(tag, operationId);
    }

    @Override
    protected FeatureList<PropFeature> newFeatureList() {
        return new ReportFeatureList<>(this, "feature", this::newChild);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new ReportFeature(tag, operationId);
    }

    @Override
    protected OperationType operationType() {
        return OperationType.REPORT;
    }
}
