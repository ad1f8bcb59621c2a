/*
 * Puts a detail-level gate in front of the inherited feature factories. When the parent report
 * feature's level is BRIEF, nothing is created and null is returned. At COMPLETE or INTERMEDIATE
 * the call passes through unchanged to BaseReport. Any other level raises a RuntimeException
 * naming the level and the parent's operation id.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.operationID.ReportOperationID;

/**
 * Filtered representation of {@link BaseReport}.
 */
public class LevelFilteredReport extends BaseReport {
    @Override
    public ReportFeature createFeatures(ReportFeature rep, String sectionName, ReportOperationID... childTypes) {
        ReportFeature newFilter = null;

        // BRIEF leaves newFilter null, so a brief report gets no section here and the caller
        // receives null instead of an exception.
        switch (getLevel(rep)) {
        case BRIEF:
            break;
        case COMPLETE:
        case INTERMEDIATE:
            newFilter = super.createFeatures(rep, sectionName, childTypes);
            break;
        default:
            throw new RuntimeException("Undefined report output at level " + getLevel(rep)
                    + " for feature type " + rep.getOperationID() + ".");
        }
        return newFilter;
    }

    @Override
    public ReportFeature createFeature(ReportFeature rep, ReportOperationID typeID, ModelEntity node) {
        ReportFeature newFilter = null;

        // The same level rule as createFeatures, applied to a single child feature for one model
        // entity.
        switch (getLevel(rep)) {
        case BRIEF:
            break;
        case COMPLETE:
        case INTERMEDIATE:
            newFilter = super.createFeature(rep, typeID, node);
            break;
        default:
            throw new RuntimeException("Undefined report output at level " + getLevel(rep)
                    + " for feature type " + rep.getOperationID() + ".");
        }

        return newFilter;
    }
}
