// Stand-in for the host program's report operations: an operation with a short name.
package com.zentaria.model.operations;

public class PostBaseOperation extends Operation implements IPostBaseOperation {
    private final String shortName;

    public PostBaseOperation(String id, String shortName) {
        super(id);
        this.shortName = shortName;
    }

    @Override
    public String getShortName() {
        return shortName;
    }
}
