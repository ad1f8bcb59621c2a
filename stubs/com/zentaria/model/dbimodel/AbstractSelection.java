// Stand-in for the host program's AbstractSelection: the common type of selections.
package com.zentaria.model.dbimodel;

public abstract class AbstractSelection {
    public abstract boolean isEmpty();
}
