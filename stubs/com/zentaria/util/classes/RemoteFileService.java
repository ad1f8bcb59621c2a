/* Stand-in for the host program's RemoteFileService: scheme URIs count as remote; publishing is kept in memory. */
package com.zentaria.util.classes;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class RemoteFileService {
    private static final RemoteFileService INSTANCE = new RemoteFileService();

    private final Map<String, String[]> published = new HashMap<>();

    private RemoteFileService() {
    }

    public static RemoteFileService getInstance() {
        return INSTANCE;
    }

    public boolean isRemote(String path) {
        return PathUtil.schemeOf(path) != null;
    }

    public void download(String src, String dst) throws IOException {
        FileManager.getInstance().copy(src, dst);
    }

    /** Remembers the files published under name; nothing is copied or deleted. */
    public synchronized void publish(String name, String[] files) {
        published.put(name, files == null ? new String[0] : files.clone());
    }

    /** Forgets what was published under name; local files are left alone. */
    public synchronized void remove(String name) {
        published.remove(name);
    }
}
