/* Stand-in for the host program's FileManager: registered scheme roots, directory listing and copying. */
package com.zentaria.util.classes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FileManager {
    private static final FileManager INSTANCE = new FileManager();

    private final Map<String, SchemeRoot> roots = new HashMap<>();

    private FileManager() {
    }

    public static FileManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(SchemeRoot root) {
        roots.put(root.getScheme(), root);
    }

    synchronized File getRoot(String scheme) {
        SchemeRoot root = scheme == null ? null : roots.get(scheme);
        return root == null ? null : root.getRoot();
    }

    /** True when the path is a scheme URI whose scheme has a registered root. */
    public boolean isManaged(String path) {
        return getRoot(PathUtil.schemeOf(path)) != null;
    }

    /**
     * Lists the paths of the entries in dir, sorted by name; an empty array when there are none.
     * recursive: also list the contents of sub-directories; filesOnly: leave directories out;
     * filters: file-name endings (e.g. ".png"), null entries are ignored, no filter lists everything.
     */
    public String[] listFiles(String dir, boolean recursive, boolean filesOnly, String... filters) {
        List<String> result = new ArrayList<>();
        File directory = PathUtil.resolveFile(dir);
        if (directory != null && directory.isDirectory()) {
            collect(dir, directory, recursive, filesOnly, filters, result);
        }
        return result.toArray(new String[0]);
    }

    private static void collect(String dir, File directory, boolean recursive, boolean filesOnly,
            String[] filters, List<String> result) {
        String[] names = directory.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(directory, name);
            String path = PathUtil.joinPath(dir, name);
            if (file.isDirectory()) {
                if (!filesOnly && matches(name, filters)) {
                    result.add(path);
                }
                if (recursive) {
                    collect(path, file, true, filesOnly, filters, result);
                }
            } else if (matches(name, filters)) {
                result.add(path);
            }
        }
    }

    private static boolean matches(String name, String[] filters) {
        boolean anyFilter = false;
        if (filters != null) {
            for (String filter : filters) {
                if (filter != null) {
                    anyFilter = true;
                    if (name.endsWith(filter)) {
                        return true;
                    }
                }
            }
        }
        return !anyFilter;
    }

    /** Copies the file src to dst (plain paths or scheme URIs), creating dst's parent directories. */
    public void copy(String src, String dst) throws IOException {
        File from = PathUtil.resolveFile(src);
        File to = PathUtil.resolveFile(dst);
        if (from == null || !from.isFile()) {
            throw new IOException("Cannot read file: " + src);
        }
        if (to == null) {
            throw new IOException("Cannot resolve path: " + dst);
        }
        File parent = to.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
            throw new IOException("Cannot create directory: " + parent);
        }
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
}
