// Stand-in for the host program's operations: a plain operation with an id, a description and a property set.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.properties.PropertySet;

public class Operation implements IOperation {
    private final String id;
    private String description;
    private final PropertySet propSet = new PropertySet();

    public Operation(String id) {
        this.id = id;
        this.description = id;
    }

    @Override
    public String getID() {
        return id;
    }

    /** The description set by the caller, else the id. */
    @Override
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public PropertySet getPropSet() {
        return propSet;
    }
}
