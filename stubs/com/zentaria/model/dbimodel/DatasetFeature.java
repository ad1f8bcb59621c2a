// Stand-in for the host program's DatasetFeature: a data set; its operation is an IDatasetOperation.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.OperationType;

public class DatasetFeature extends PropFeature {
    private boolean showSelection;

    public DatasetFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    public boolean isShowSelection() {
        return showSelection;
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    @Override
    protected OperationType operationType() {
        return OperationType.DATASET;
    }
}
