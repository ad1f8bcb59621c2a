// Stand-in for the host program's ApiHandle: an application-side handle of a multiphysics coupling.
package com.zentaria.applapi;

public class ApiHandle implements CouplingApi {
    private final int equationCount;

    public ApiHandle(int equationCount) {
        this.equationCount = equationCount;
    }

    @Override
    public int equationCount() {
        return equationCount;
    }
}
