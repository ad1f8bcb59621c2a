/* Stand-in for the host program's FlFileTypes: a report file type and its file extension. */
package com.zentaria.util.classes;

import java.util.Locale;

public class FlFileTypes {
    public enum Type {
        REPORT_HTML(".html"),
        REPORT_XML(".xml"),
        REPORT_DOCX(".docx");

        private final String extension;

        Type(String extension) {
            this.extension = extension;
        }
    }

    private final Type type;

    public FlFileTypes(Type type) {
        this.type = type;
    }

    /** Appends the type's extension to name unless name already ends with it (any case). */
    public String addExtension(String name) {
        String ext = type.extension;
        if (name.toLowerCase(Locale.ROOT).endsWith(ext)) {
            return name;
        }
        return name + ext;
    }
}
