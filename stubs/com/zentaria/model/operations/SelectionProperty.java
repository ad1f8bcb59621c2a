// Stand-in for the host program's SelectionProperty: a property that holds a selection.
package com.zentaria.model.operations;

import com.zentaria.model.dbimodel.AbstractSelection;
import com.zentaria.nativeutil.properties.Property;

public class SelectionProperty extends Property {
    private final AbstractSelection selection;

    public SelectionProperty(String name, String description, AbstractSelection selection) {
        super(name, PropertyType.SELECTION);
        setDescription(description);
        this.selection = selection;
    }

    public AbstractSelection getExternalSelection() {
        return selection;
    }
}
