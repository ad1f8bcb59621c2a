// Stand-in for the host program's model history: recording can be switched off and on.
package com.zentaria.model.dbimodel;

public class History {
    private boolean enabled = true;

    public void disable() {
        enabled = false;
    }

    public void enable() {
        enabled = true;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
