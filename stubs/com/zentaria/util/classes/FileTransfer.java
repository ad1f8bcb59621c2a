/* Stand-in for the host program's FileTransfer: copies a file from one path to another. */
package com.zentaria.util.classes;

import java.io.IOException;

public final class FileTransfer {
    private static final FileTransfer INSTANCE = new FileTransfer();

    private FileTransfer() {
    }

    public static FileTransfer getInstance() {
        return INSTANCE;
    }

    public void copyFile(String src, String dst) throws IOException {
        FileManager.getInstance().copy(src, dst);
    }
}
