/* Stand-in for the host program's TempDirProvider: creates new temporary directories. */
package com.zentaria.util.classes;

import java.io.IOException;
import java.nio.file.Files;

public final class TempDirProvider {
    private static final TempDirProvider INSTANCE = new TempDirProvider();

    private TempDirProvider() {
    }

    public static TempDirProvider getInstance() {
        return INSTANCE;
    }

    /** Path of a newly created temporary directory, or null when none could be created. */
    public String createTempDir() {
        try {
            return Files.createTempDirectory("report").toString();
        } catch (IOException e) {
            return null;
        }
    }
}
