// Stand-in for the host program's BranchProperty: a property whose value selects one of several property sets.
package com.zentaria.nativeutil.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public class BranchProperty extends Property {
    private final Map<String, PropertySet> branches = new LinkedHashMap<>();

    public BranchProperty(String name, String description, String defaultValue) {
        super(name, PropertyType.BRANCH, description, defaultValue);
    }

    /** The property set shown for a value of this property; empty until the caller adds to it. */
    public PropertySet getPropSet(String value) {
        return branches.computeIfAbsent(value, v -> new PropertySet());
    }

    Iterable<PropertySet> branches() {
        return branches.values();
    }
}
