// Stand-in for the host program's ApplicationUtil: keeps the report files marked as changed.
package com.zentaria.model.util;

import java.util.LinkedHashSet;
import java.util.Set;

public class ApplicationUtil {
    private static final Set<String> DIRTY_REPORTS = new LinkedHashSet<>();

    public static synchronized void dirtyReport(String path) {
        DIRTY_REPORTS.add(path);
    }

    public static synchronized Set<String> getDirtyReports() {
        return new LinkedHashSet<>(DIRTY_REPORTS);
    }
}
