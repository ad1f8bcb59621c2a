// Stand-in for the host program's IOperation: the operation behind a model feature.
package com.zentaria.model.operations;

import com.zentaria.nativeutil.properties.PropertySet;

public interface IOperation {
    String getID();

    String getDescription();

    /** The properties of the operation; a caller adds to it. Never null. */
    PropertySet getPropSet();
}
