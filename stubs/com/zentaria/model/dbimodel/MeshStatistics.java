// Stand-in for the host program's MeshStatistics: element quality and element counts per type.
package com.zentaria.model.dbimodel;

import java.util.LinkedHashMap;
import java.util.Map;

public class MeshStatistics {
    private double minQuality;
    private double meanQuality;
    private final Map<String, String> descriptions = new LinkedHashMap<>();
    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public double getMinQuality() {
        return minQuality;
    }

    public void setMinQuality(double minQuality) {
        this.minQuality = minQuality;
    }

    public double getMeanQuality() {
        return meanQuality;
    }

    public void setMeanQuality(double meanQuality) {
        this.meanQuality = meanQuality;
    }

    /** Adds (or replaces) an element type, e.g. ("tet", "Tetrahedra", 1200). */
    public void setNumElem(String type, String description, int count) {
        descriptions.put(type, description);
        counts.put(type, count);
    }

    public String[] getTypes() {
        return descriptions.keySet().toArray(new String[0]);
    }

    public String[] getTypeDescriptions() {
        return descriptions.values().toArray(new String[0]);
    }

    /** The number of elements of the type, 0 when not set. */
    public int getNumElem(String type) {
        return counts.getOrDefault(type, 0);
    }
}
