/* Stand-in for the host program's FlLocale: turns resource keys into English text. */
package com.zentaria.util.methods;

public final class FlLocale {
    private FlLocale() {
    }

    /** Drops a trailing bracketed qualifier ("Medium[size]" -> "Medium") and turns underscores into spaces; a key that starts with "#" is literal text. */
    public static String getString(String key) {
        if (key == null || key.isEmpty()) {
            return "";
        }
        if (key.startsWith("#")) {
            return key.substring(1); // literal text, not a key
        }
        String s = key;
        if (s.endsWith("]")) {
            int open = s.lastIndexOf('[');
            if (open > 0) {
                s = s.substring(0, open).stripTrailing();
            }
        }
        return s.replace('_', ' ');
    }

    /** s with its first letter in upper case; null gives "". */
    public static String capitalize(String s) {
        if (s == null || s.isEmpty()) {
            return s == null ? "" : s;
        }
        int first = s.codePointAt(0);
        return new String(Character.toChars(Character.toUpperCase(first))) + s.substring(Character.charCount(first));
    }
}
