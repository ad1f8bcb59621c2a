// Stand-in for the host program's PrimitiveModelEntity: anything in the model tree, with a tag and a container.
package com.zentaria.model.dbimodel;

public class PrimitiveModelEntity {
    private final String tag;
    private PrimitiveModelEntity container;

    public PrimitiveModelEntity(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String tag() {
        return tag;
    }

    /** For a feature its list, for a list the entity owning it, null at the top. */
    public PrimitiveModelEntity getContainer() {
        return container;
    }

    void setContainer(PrimitiveModelEntity container) {
        this.container = container;
    }
}
