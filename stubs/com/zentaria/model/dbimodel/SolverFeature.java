// Stand-in for the host program's SolverFeature: a solver step; its children are solver features.
package com.zentaria.model.dbimodel;

public class SolverFeature extends PropFeature {
    public SolverFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    @Override
    public SolverFeature create(String tag, String operationId) {
        return (SolverFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new SolverFeature(tag, operationId);
    }
}
