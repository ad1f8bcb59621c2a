/* Stand-in for the host program's FlStringUtil: string and string-array helpers. */
package com.zentaria.util.methods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FlStringUtil {
    // "^2", "^-1", "^(-1)"; not a decimal exponent such as "^0.5".
    private static final Pattern EXPONENT = Pattern.compile("\\^(?:\\(([-+]?\\d+)\\)|([-+]?\\d+)(?![.\\d]))");
    private static final String SUPERSCRIPT_DIGITS = "\u2070\u00b9\u00b2\u00b3\u2074\u2075\u2076\u2077\u2078\u2079";

    private FlStringUtil() {
    }

    public static boolean contains(String[] array, String s) {
        return indexOf(array, s) >= 0;
    }

    /** The index of s in array, -1 when absent. */
    public static int indexOf(String[] array, String s) {
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (Objects.equals(array[i], s)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /** Splits s at each occurrence of the literal separator sep; empty parts are kept only when keepEmpty is true. */
    public static String[] strSplit(String s, String sep, boolean keepEmpty) {
        if (s == null) {
            return new String[0];
        }
        List<String> parts = new ArrayList<>();
        if (sep == null || sep.isEmpty()) {
            parts.add(s);
        } else {
            int start = 0;
            int pos;
            while ((pos = s.indexOf(sep, start)) >= 0) {
                parts.add(s.substring(start, pos));
                start = pos + sep.length();
            }
            parts.add(s.substring(start));
        }
        if (!keepEmpty) {
            parts.removeIf(String::isEmpty);
        }
        return parts.toArray(new String[0]);
    }

    /** Rows become columns; short rows are padded with "". */
    public static String[][] transpose(String[][] m) {
        if (m == null || m.length == 0) {
            return new String[0][0];
        }
        int cols = 0;
        for (String[] row : m) {
            cols = Math.max(cols, row == null ? 0 : row.length);
        }
        String[][] t = new String[cols][m.length];
        for (int i = 0; i < m.length; i++) {
            for (int j = 0; j < cols; j++) {
                t[j][i] = m[i] != null && j < m[i].length ? m[i][j] : "";
            }
        }
        return t;
    }

    public static String removeTrailingDigits(String s) {
        if (s == null) {
            return "";
        }
        int end = s.length();
        while (end > 0 && Character.isDigit(s.charAt(end - 1))) {
            end--;
        }
        return s.substring(0, end);
    }

    /** The part of s before the last sep; the whole s when sep does not occur. */
    public static String subStringBeforeLast(String s, String sep) {
        if (s == null || sep == null) {
            return s;
        }
        int pos = s.lastIndexOf(sep);
        return pos < 0 ? s : s.substring(0, pos);
    }

    /** s padded on the right with c up to width characters. */
    public static String padRight(String s, char c, int width) {
        StringBuilder sb = new StringBuilder(s == null ? "" : s);
        while (sb.length() < width) {
            sb.append(c);
        }
        return sb.toString();
    }

    /** The extension of the last name component of path, without the dot; "" when there is none. */
    public static String getExtension(String path) {
        if (path == null) {
            return "";
        }
        int sep = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        int dot = path.lastIndexOf('.');
        return dot > sep ? path.substring(dot + 1) : "";
    }

    /** a followed by b, in an array of a's type. */
    public static <T> T[] concatArrays(T[] a, T[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        T[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static String delimitedString(String[] array, String delim) {
        if (array == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                sb.append(delim);
            }
            sb.append(array[i]);
        }
        return sb.toString();
    }

    /** A new array as long as template, every element set to fill. */
    public static String[] array(String[] template, String fill) {
        String[] result = new String[template == null ? 0 : template.length];
        Arrays.fill(result, fill);
        return result;
    }

    /**
     * Writes integer exponents in a unit as superscripts ("m^2" -> "m²", "s^-1" -> "s⁻¹");
     * anything else is left unchanged. The flag does not change the result in this stand-in.
     */
    public static String convertUnitToUnicode(String unit, boolean flag) {
        if (unit == null) {
            return null;
        }
        Matcher m = EXPONENT.matcher(unit);
        StringBuilder sb = new StringBuilder();
        while (m.find()) {
            String exp = m.group(1) != null ? m.group(1) : m.group(2);
            StringBuilder sup = new StringBuilder();
            for (char c : exp.toCharArray()) {
                if (c == '-') {
                    sup.append('\u207b');
                } else if (c == '+') {
                    sup.append('\u207a');
                } else {
                    sup.append(SUPERSCRIPT_DIGITS.charAt(c - '0'));
                }
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(sup.toString()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The index of the n-th last occurrence of sub in s (n = 1 is the last one); -1 when there are fewer. */
    public static int nthLastIndexOf(String s, String sub, int n) {
        if (s == null || sub == null || n < 1) {
            return -1;
        }
        int pos = s.length();
        for (int i = 0; i < n; i++) {
            pos = s.lastIndexOf(sub, pos - 1);
            if (pos < 0) {
                return -1;
            }
        }
        return pos;
    }
}
