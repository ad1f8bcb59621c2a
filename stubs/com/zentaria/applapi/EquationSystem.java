// Stand-in for the host program's EquationSystem: the equations a physics node shows.
package com.zentaria.applapi;

public class EquationSystem {
    private final int equationCount;

    public EquationSystem(int equationCount) {
        this.equationCount = equationCount;
    }

    public int getEquationCount() {
        return equationCount;
    }
}
