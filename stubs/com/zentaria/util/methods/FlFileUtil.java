/* Stand-in for the host program's FlFileUtil: file-name extensions, URL copying and opening files for writing. */
package com.zentaria.util.methods;

import com.zentaria.util.classes.PathUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public final class FlFileUtil {
    private FlFileUtil() {
    }

    /** The extension of the last name component, with the dot (".png"); "" when there is none. */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int sep = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        int dot = name.lastIndexOf('.');
        return dot > sep ? name.substring(dot) : "";
    }

    public static String getSuffix(String name) {
        return getExtension(name);
    }

    /** Copies the bytes of url to file, replacing it and creating its parent directories. */
    public static void copy(URL url, File file) throws IOException {
        if (url == null) {
            throw new IOException("No URL to copy");
        }
        if (file == null) {
            throw new IOException("No file to copy " + url + " to");
        }
        File parent = file.getAbsoluteFile().getParentFile();
        if (parent != null && !parent.isDirectory() && !parent.mkdirs() && !parent.isDirectory()) {
            throw new IOException("Cannot create directory: " + parent);
        }
        try (InputStream in = url.openStream()) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    public static void copyUrlToFile(URL url, File file) throws IOException {
        copy(url, file);
    }

    /** A UTF-8 Writer on path (plain path or scheme URI); parent directories are created. */
    public static Writer openForWriting(String path) throws IOException {
        File file = PathUtil.createFile(path);
        return new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8));
    }
}
