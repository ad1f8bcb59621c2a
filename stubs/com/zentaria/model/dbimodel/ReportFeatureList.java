// Stand-in for the host program's ReportFeatureList: the child list of report features.
package com.zentaria.model.dbimodel;

import java.util.function.BiFunction;

public class ReportFeatureList<T extends PropFeature> extends FeatureList<T> {
    public ReportFeatureList(PrimitiveModelEntity owner, String tag, BiFunction<String, String, ? extends T> factory) {
        super(owner, tag, factory);
    }
}
