/* Stand-in for the host program's Log: writes errors and warnings to System.err. */
package com.zentaria.util.logging;

public final class Log {
    private Log() {
    }

    public static void error(String message) {
        System.err.println("ERROR: " + message);
    }

    public static void warning(String message) {
        System.err.println("WARNING: " + message);
    }
}
