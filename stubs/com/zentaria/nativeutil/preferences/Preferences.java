/* Stand-in for the host program's Preferences: an in-memory key/value store with host defaults. */
package com.zentaria.nativeutil.preferences;

import java.util.HashMap;
import java.util.Map;

public final class Preferences {
    private static final Preferences INSTANCE = new Preferences();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> values = new HashMap<>();

    private Preferences() {
        defaults.put("results.report.imageresolution", "96");
        defaults.put("general.precision.output", "5");
    }

    public static Preferences getInstance() {
        return INSTANCE;
    }

    public synchronized String getPreference(String key) {
        String value = values.get(key);
        if (value == null) {
            value = defaults.get(key);
        }
        return value == null ? "" : value;
    }

    public synchronized void setPreference(String key, String value) {
        values.put(key, value);
    }

    /** Parses the preference as an int; throws NumberFormatException when it is not one. */
    public int getIntegerPreference(String key) {
        return Integer.parseInt(getPreference(key).trim());
    }
}
