// Stand-in for the host program's StudyFeature: a study step with physics, discretization and mesh choices.
package com.zentaria.model.dbimodel;

import com.zentaria.util.exceptions.FlException;

import java.util.HashMap;
import java.util.Map;

public class StudyFeature extends PropFeature {
    private final Map<String, Boolean> activate = new HashMap<>();
    private final Map<String, String> discretization = new HashMap<>();
    private final Map<String, String> mesh = new HashMap<>();

    public StudyFeature(String tag, String operationId) {
        super(tag, operationId);
    }

    /** Whether the step solves the physics interface: as set, true by default. */
    public boolean activate(String physicsTag) {
        return activate.getOrDefault(physicsTag, true);
    }

    public void activate(String physicsTag, boolean on) {
        activate.put(physicsTag, on);
    }

    /** The discretization set for the physics interface, "" when not set. */
    public String discretization(String physicsTag) {
        return discretization.getOrDefault(physicsTag, "");
    }

    public void discretization(String physicsTag, String value) {
        discretization.put(physicsTag, value);
    }

    /** The mesh tag set for the geometry; throws FlException("No_mesh_for_geometry") when none was set. */
    public String mesh(String geomTag) {
        String m = mesh.get(geomTag);
        if (m == null) {
            FlException e = new FlException("No_mesh_for_geometry");
            e.addParameterPair("Geometry", geomTag);
            throw e;
        }
        return m;
    }

    public void mesh(String geomTag, String meshTag) {
        mesh.put(geomTag, meshTag);
    }
}
