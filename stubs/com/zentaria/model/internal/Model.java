// Stand-in for the host program's internal Model: the implementation type of dbimodel.Model.
package com.zentaria.model.internal;

public class Model extends com.zentaria.model.dbimodel.Model {
    public Model() {
        super();
    }
}
