// Stand-in for the host program's PropertySet: properties in the order they were added.
package com.zentaria.nativeutil.properties;

import java.util.LinkedHashMap;
import java.util.Map;

public class PropertySet {
    private final Map<String, Property> properties = new LinkedHashMap<>();

    /** Adds (or replaces) a property and returns it. */
    public <P extends Property> P add(P property) {
        properties.put(property.getName(), property);
        return property;
    }

    public String[] getNames() {
        return properties.keySet().toArray(new String[0]);
    }

    /** The property of this set with the name, or null. */
    public Property getProperty(String name) {
        return properties.get(name);
    }

    /** Like getProperty, but also looks in the property sets of branches and in group members. */
    public Property getFromAllProperty(String name) {
        Property p = properties.get(name);
        if (p != null) {
            return p;
        }
        for (Property candidate : properties.values()) {
            for (Property member : candidate.getAllProperties()) {
                if (member.getName().equals(name)) {
                    return member;
                }
            }
            if (candidate instanceof BranchProperty) {
                for (PropertySet set : ((BranchProperty) candidate).branches()) {
                    Property found = set.getFromAllProperty(name);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        return null;
    }
}
