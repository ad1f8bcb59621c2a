// Stand-in for the host program's internal StudyFeature: the implementation type of dbimodel.StudyFeature.
package com.zentaria.model.internal;

public class StudyFeature extends com.zentaria.model.dbimodel.StudyFeature {
    public StudyFeature(String tag, String operationId) {
        super(tag, operationId);
    }
}
