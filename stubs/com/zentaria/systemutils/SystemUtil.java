/* Stand-in for the host program's SystemUtil: plain desktop answers and temporary directories. */
package com.zentaria.systemutils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public final class SystemUtil {
    private SystemUtil() {
    }

    public static boolean isRWT() {
        return false;
    }

    public static boolean isDevelop() {
        return false;
    }

    public static String getRndTmpDirPath() throws IOException {
        return Files.createTempDirectory("zentaria").toString();
    }

    public static String getClientFileSeparator() {
        return File.separator;
    }
}
