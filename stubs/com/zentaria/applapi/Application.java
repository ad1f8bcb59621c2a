// Stand-in for the host program's Application: the application-side definition of a physics interface.
package com.zentaria.applapi;

public class Application {
    private final String name;

    public Application(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
