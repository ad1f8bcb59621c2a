// Stand-in for the host program's LocalSelection: a selection local to a feature.
package com.zentaria.model.dbimodel;

public class LocalSelection extends Selection {
    public LocalSelection(ModelEntity owner) {
        super(owner);
    }
}
