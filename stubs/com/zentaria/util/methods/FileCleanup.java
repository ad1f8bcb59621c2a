/* Stand-in for the host program's FileCleanup: deferred removal of temporary report files and <embed> attributes. */
package com.zentaria.util.methods;

import com.zentaria.util.classes.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class FileCleanup {
    private FileCleanup() {
    }

    /** Marks every file recorded as temporary (see PathUtil.recordFile) for deletion at JVM exit; deletes nothing now. */
    public static void cleanUp(String path, String name) {
        for (File file : PathUtil.getRecordedFiles(true)) {
            file.deleteOnExit();
        }
    }

    /**
     * Attribute name/value pairs of an HTML embed element for a movie: src, width, height, id,
     * and type for .swf; bgcolor and flashvars when given, play and loop when true.
     */
    public static String[] embedHtml(String id, String url, int width, int height, String bgcolor,
            String flashVars, boolean play, boolean loop) {
        List<String> pairs = new ArrayList<>();
        pairs.add("src");
        pairs.add(url);
        pairs.add("width");
        pairs.add(Integer.toString(width));
        pairs.add("height");
        pairs.add(Integer.toString(height));
        pairs.add("id");
        pairs.add(id);
        if (url != null && url.toLowerCase(Locale.ROOT).endsWith(".swf")) {
            pairs.add("type");
            pairs.add("application/x-shockwave-flash");
        }
        if (bgcolor != null) {
            pairs.add("bgcolor");
            pairs.add(bgcolor);
        }
        if (flashVars != null) {
            pairs.add("flashvars");
            pairs.add(flashVars);
        }
        if (play) {
            pairs.add("play");
            pairs.add("true");
        }
        if (loop) {
            pairs.add("loop");
            pairs.add("true");
        }
        return pairs.toArray(new String[0]);
    }
}
