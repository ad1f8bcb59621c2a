/* Stand-in for the host program's SchemeRoot: maps a URI scheme (temp, user, common) to a root directory. */
package com.zentaria.util.classes;

import java.io.File;

public class SchemeRoot {
    private final String scheme;
    private final File root;

    public SchemeRoot(String scheme, File root) {
        this.scheme = scheme;
        this.root = root;
    }

    public String getScheme() {
        return scheme;
    }

    public File getRoot() {
        return root;
    }
}
