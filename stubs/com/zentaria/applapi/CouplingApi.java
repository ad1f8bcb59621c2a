// Stand-in for the host program's CouplingApi: the equations of a multiphysics coupling.
package com.zentaria.applapi;

public interface CouplingApi {
    int equationCount();
}
