// Stand-in for the host program's FunctionFeature: a function; a case set has case functions as children.
package com.zentaria.model.dbimodel;

import com.zentaria.model.operations.OperationType;

public class FunctionFeature extends PropFeature {
    private String defaultName;

    /** Operation "CaseSet" gives a CaseSetFunction operation (see OperationManager). */
    public FunctionFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** The default name set by the caller, else the type. */
    public String getDefaultName() {
        return defaultName != null ? defaultName : getType();
    }

    public void setDefaultName(String defaultName) {
        this.defaultName = defaultName;
    }

    @Override
    public FunctionFeature create(String tag, String operationId) {
        return (FunctionFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new FunctionFeature(tag, operationId);
    }

    @Override
    protected OperationType operationType() {
        return OperationType.FUNCTION;
    }
}
