// Stand-in for the host program's DatasetOperationID: which data set operations have a preview plot.
package com.zentaria.model.operations.operationID;

import java.util.HashSet;
import java.util.Set;

public final class DatasetOperationID {
    private static final Set<String> PREVIEW = new HashSet<>();

    private DatasetOperationID() {
    }

    /** True for the ids a caller registered with setSupportsPreviewPlot; none by default. */
    public static boolean supportsPreviewPlot(String id) {
        synchronized (PREVIEW) {
            return PREVIEW.contains(id);
        }
    }

    public static void setSupportsPreviewPlot(String id, boolean supported) {
        synchronized (PREVIEW) {
            if (supported) {
                PREVIEW.add(id);
            } else {
                PREVIEW.remove(id);
            }
        }
    }
}
