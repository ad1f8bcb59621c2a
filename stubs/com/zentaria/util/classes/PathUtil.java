/* Stand-in for the host program's PathUtil: plain file paths and "scheme:///rest" URIs resolved through FileManager. */
package com.zentaria.util.classes;

import com.zentaria.util.exceptions.FlException;

import java.io.File;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PathUtil {
    // At least two letters, so that a Windows drive letter is not taken for a scheme.
    private static final Pattern SCHEME_URI = Pattern.compile("^([A-Za-z][A-Za-z0-9+.\\-]+)://(.*)$");

    // Files the report wrote, with whether they are temporary.
    private static final Map<File, Boolean> RECORDED = new LinkedHashMap<>();

    private PathUtil() {
    }

    /** The scheme of a "scheme://..." path, or null for a plain path. */
    static String schemeOf(String path) {
        if (path == null) {
            return null;
        }
        Matcher m = SCHEME_URI.matcher(path);
        return m.matches() ? m.group(1) : null;
    }

    /** The file a path stands for; null when the path is null or its scheme has no registered root. */
    static File resolveFile(String path) {
        if (path == null) {
            return null;
        }
        Matcher m = SCHEME_URI.matcher(path);
        if (!m.matches()) {
            return new File(path);
        }
        File root = FileManager.getInstance().getRoot(m.group(1));
        if (root == null) {
            return null;
        }
        String rest = m.group(2);
        while (rest.startsWith("/")) {
            rest = rest.substring(1);
        }
        return rest.isEmpty() ? root : new File(root, rest);
    }

    // Removes trailing separators, keeping "scheme:///" and a file-system root intact.
    private static String stripTrailingSeparators(String path) {
        String s = path;
        String scheme = schemeOf(s);
        int min = scheme == null ? 1 : scheme.length() + 4;
        while (s.length() > min && (s.endsWith("/") || s.endsWith(File.separator))) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public static String joinPath(String dir, String name) {
        if (dir == null || dir.isEmpty()) {
            return name;
        }
        if (name == null || name.isEmpty()) {
            return dir;
        }
        if (schemeOf(dir) != null) {
            String base = dir.endsWith("/") ? dir : dir + "/";
            String rest = name;
            while (rest.startsWith("/")) {
                rest = rest.substring(1);
            }
            return base + rest;
        }
        return new File(dir, name).getPath();
    }

    public static String join(String dir, String name) {
        return joinPath(dir, name);
    }

    public static String combine(String dir, String name) {
        return joinPath(dir, name);
    }

    public static String resolve(String dir, String name) {
        return joinPath(dir, name);
    }

    public static boolean exists(String path) {
        File f = resolveFile(path);
        return f != null && f.exists();
    }

    public static boolean isDirectory(String path) {
        File f = resolveFile(path);
        return f != null && f.isDirectory();
    }

    public static boolean isAbsolute(String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        return schemeOf(path) != null || new File(path).isAbsolute();
    }

    /** The file is writable, or it does not exist and its nearest existing ancestor is a writable directory. */
    public static boolean canWrite(String path) {
        File f = resolveFile(path);
        if (f == null) {
            return false;
        }
        f = f.getAbsoluteFile();
        if (f.exists()) {
            return f.canWrite();
        }
        File parent = f.getParentFile();
        while (parent != null && !parent.exists()) {
            parent = parent.getParentFile();
        }
        return parent != null && parent.isDirectory() && parent.canWrite();
    }

    /**
     * True when the file exists and can be overwritten; false when it does not exist.
     * Throws FlException when it exists but is read-only or locked.
     */
    public static boolean canOverwrite(String path) {
        File f = resolveFile(path);
        if (f == null || !f.exists()) {
            return false;
        }
        if (!f.canWrite()) {
            FlException e = new FlException("File_is_read-only");
            e.addParameterPair("File", path);
            throw e;
        }
        if (f.isDirectory()) {
            return true;
        }
        try (FileChannel channel = FileChannel.open(f.toPath(), StandardOpenOption.WRITE)) {
            FileLock lock = channel.tryLock();
            if (lock == null) {
                throw locked(path, null);
            }
            lock.release();
        } catch (OverlappingFileLockException | IOException e) {
            throw locked(path, e);
        }
        return true;
    }

    private static FlException locked(String path, Throwable cause) {
        FlException e = cause == null ? new FlException("File_is_locked") : new FlException("File_is_locked", cause);
        e.addParameterPair("File", path);
        return e;
    }

    public static boolean mkdirs(String path) {
        File f = resolveFile(path);
        if (f == null) {
            return false;
        }
        return f.isDirectory() || f.mkdirs() || f.isDirectory();
    }

    public static boolean ensureDirectory(String path) {
        return mkdirs(path);
    }

    /** Creates the parent directories of path (not the file itself) and returns its File. */
    public static File createFile(String path) throws IOException {
        File f = resolveFile(path);
        if (f == null) {
            throw new IOException("Cannot resolve path: " + path);
        }
        File parent = f.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Cannot create directory: " + parent);
        }
        return f;
    }

    /** The File of path, existing or not; null when the path cannot be resolved. */
    public static File toFile(String path) {
        return resolveFile(path);
    }

    /** The File of path when it exists, else null. */
    public static File lookup(String path) {
        File f = resolveFile(path);
        return f != null && f.exists() ? f : null;
    }

    /** Records a file the report wrote, as temporary. */
    public static void register(File file, String path) {
        recordFile(file, path, true);
    }

    /** Records a file the report wrote, as temporary. */
    public static void recordFile(File file, String path) {
        recordFile(file, path, true);
    }

    /** Records a file the report wrote; temporary tells whether it may be removed at clean-up. */
    public static void recordFile(File file, String path, boolean temporary) {
        File f = file != null ? file : resolveFile(path);
        if (f == null) {
            return;
        }
        synchronized (RECORDED) {
            RECORDED.put(f.getAbsoluteFile(), temporary);
        }
    }

    /** The recorded files; only the temporary ones when temporaryOnly is true. */
    public static List<File> getRecordedFiles(boolean temporaryOnly) {
        List<File> files = new ArrayList<>();
        synchronized (RECORDED) {
            for (Map.Entry<File, Boolean> entry : RECORDED.entrySet()) {
                if (!temporaryOnly || entry.getValue()) {
                    files.add(entry.getKey());
                }
            }
        }
        return files;
    }

    /** The parent of path, in the same form (file path or scheme URI); null when there is none. */
    public static String getParent(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        String s = stripTrailingSeparators(path);
        String scheme = schemeOf(s);
        if (scheme == null) {
            return new File(s).getParent();
        }
        int start = scheme.length() + 3;
        if (s.length() <= start + 1) {
            return null;
        }
        int slash = s.lastIndexOf('/');
        if (slash < start) {
            return s.length() > start ? s.substring(0, start) : null;
        }
        String parent = s.substring(0, slash);
        return parent.length() < start + 1 ? s.substring(0, start + 1) : parent;
    }

    /** The last name component of path ("" for none). */
    public static String getFileName(String path) {
        if (path == null || path.isEmpty()) {
            return "";
        }
        String s = stripTrailingSeparators(path);
        String scheme = schemeOf(s);
        if (scheme == null) {
            return new File(s).getName();
        }
        int start = scheme.length() + 3;
        int slash = s.lastIndexOf('/');
        return s.substring(Math.max(slash + 1, start));
    }

    /** The name of the folder that contains path. */
    public static String getUrlPath(String path) {
        return getFileName(getParent(path));
    }

    /** The name of the folder path itself. */
    public static String getDirectoryName(String path) {
        return getFileName(path);
    }

    /** The name of the folder that contains path. */
    public static String getParentName(String path) {
        return getFileName(getParent(path));
    }

    /** The name of the model in path: its last name component without the extension. */
    public static String toFolder(String path) {
        if (path == null) {
            return null;
        }
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String getTempDirectory() {
        return System.getProperty("java.io.tmpdir");
    }

    public static boolean isKeepFiles() {
        return true;
    }
}
