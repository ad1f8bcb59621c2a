// Stand-in for the host program's SolverSequence: a solver configuration whose children are solver features.
package com.zentaria.model.dbimodel;

public class SolverSequence extends PropFeature {
    public SolverSequence(String tag, String operationId) {
        super(tag, operationId);
    }

    public SolverFeature feature(String tag) {
        return (SolverFeature) feature().get(tag);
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
