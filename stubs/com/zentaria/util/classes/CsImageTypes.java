/* Stand-in for the host program's CsImageTypes: maps an image file extension to an image type. */
package com.zentaria.util.classes;

import java.util.Locale;

public final class CsImageTypes {
    public enum Type {
        PNG, JPEG, GIF, BMP, TIFF, UNSUPPORTED
    }

    private CsImageTypes() {
    }

    /** The type whose lower-case name equals ext (given without dot), else UNSUPPORTED. */
    public static Type getType(String ext) {
        if (ext != null) {
            for (Type type : Type.values()) {
                if (type != Type.UNSUPPORTED && type.name().toLowerCase(Locale.ROOT).equals(ext.toLowerCase(Locale.ROOT))) {
                    return type;
                }
            }
        }
        return Type.UNSUPPORTED;
    }
}
