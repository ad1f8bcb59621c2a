// Stand-in for the host program's Study: its children are study steps (StudyFeature).
package com.zentaria.model.dbimodel;

public class Study extends PropFeature {
    public Study(String tag, String operationId) {
        super(tag, operationId);
    }

    public StudyFeature feature(String tag) {
        return (StudyFeature) feature().get(tag);
    }

    @Override
    public StudyFeature create(String tag, String operationId) {
        return (StudyFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return new com.zentaria.model.internal.StudyFeature(tag, operationId);
    }
}
