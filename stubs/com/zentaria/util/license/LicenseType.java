/* Stand-in for the host program's LicenseType: a product license identified by its display name. */
package com.zentaria.util.license;

import java.util.Objects;

public class LicenseType {
    private final String displayName;

    public LicenseType(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LicenseType && Objects.equals(displayName, ((LicenseType) o).displayName);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(displayName);
    }

    @Override
    public String toString() {
        return displayName;
    }
}
