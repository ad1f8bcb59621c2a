package com.zentaria.report.node;

import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;

/**
 * Base class for tables.
 */
public abstract class DataTable implements ReportItem {

    protected String title;
    protected String[] headers;
    protected String caption;

    /** Number consisting of parent number + index of table */
    protected int[] number;

    /** Contains the actual data, not the header, if any. */
    protected ArrayList<String[]> rows = new ArrayList<String[]>();

    protected DataTable(String title) {
        this.title = title;
    }

    protected DataTable(String title, int[] number) {
        this.title = title;
        this.number = number;
    }
    /**
     * Set the headers that consist of the first table row.
     * 
     * @param headers
     *            Header cells
     */
    public void setHeaders(String... headers) {
        this.headers = headers;
    }
    /**
     * Add row, do NOT format.
     * @param row
     *            Row cells
     */
    public void addRow(String... row) {
        addRowTranslated(false, row);
    }

    /**
     * Add row to the table. The translate parameter specifies whether or not the content should
     * be formatted. Cells in a column whose header equals the localized "Description" or "Name"
     * are never changed.
     * @param translate
     *            Whether to format the cells
     * @param row
     *            Row cells
     */
    public void addRowTranslated(boolean translate, String... row) {
        if (translate) {
            // When translating, only as many cells as the shorter of headers and row are kept, so
            // extra cells are dropped; 3 headers and a 5-cell row give 3 cells.
            int l = (headers != null) ? headers.length : row.length;
            if (row.length < l)
                l = row.length;
            String [] translatedRow = new String[l];
            for (int i = 0; i < l; i++) {
                // With no headers, or a null header cell, the cell is formatted.
                if (headers == null || headers[i] == null || (!(headers[i].equals(FlLocale.getString("Description")) || headers[i].equals(FlLocale.getString("Name")))))
                    translatedRow[i] = formatText(row[i]);
                else
                    translatedRow[i] = row[i];
            }
            rows.add(translatedRow);
        } else {
            // Untranslated rows are stored as passed, with no length check against the headers.
            rows.add(row);
        }
    }

    protected String getNumberString() {
        // Example: number {2, 3} gives "2.3.".
        String s = "";
        for (int i = 0; i < number.length; i++)
            s = s.concat(number[i] + ".");
        return s;
    }

    public ArrayList<String[]> getRows() {
        return rows;
    }

    public String getTitle() {
        return title;
    }
    
    /**
     * Insert blanks after commas and around plus or minus signs.
     * 
     * @param str
     *            Text to format
     * @return Properly formatted text.
     */
    public String formatText(String str) {
        if (str == null || str.length() == 0) return str;
        boolean hasComma = str.contains(",");
        boolean hasPM = str.contains("+") || str.contains("-");
        if (!(hasComma || hasPM))
            return str;
        StringBuffer sb = new StringBuffer();
        if (hasComma) {
            // The last character is copied after the loop, so a trailing comma gets no blank;
            // "a,b" becomes "a, b".
            for (int i = 0; i < str.length() - 1; i++) {
                char c = str.charAt(i);
                sb.append(c);
                if (c == ',' && !Character.isWhitespace(str.charAt(i + 1))) {
                    sb.append(' ');
                }
            }
            sb.append(str.charAt(str.length() - 1));
        }
        if (hasPM) {
            // The sign pass works on the comma-formatted text.
            if (hasComma)
                str = sb.toString();
            sb = new StringBuffer();
            sb.append(str.charAt(0));
            for (int i = 1; i < str.length() - 1; i++) {
                char c = str.charAt(i);
                if (c != '+' && c != '-') {
                    sb.append(c);
                    continue;
                }
                char prev = str.charAt(i - 1);
                char next = str.charAt(i + 1);
                // Signs after an opening bracket, whitespace or an exponent letter stay attached:
                // "1-2" becomes "1 - 2", but "1e-5" and "(-3)" are unchanged.
                if (prev != '(' && prev != '{' && prev != '[' &&
                        prev != 'e' && prev != 'E' && !Character.isWhitespace(prev)) {
                    sb.append(' ').append(c);
                    if (!Character.isWhitespace(next))
                        sb.append(' ');
                } else
                    sb.append(c);
            }
            // For a one-character string the first append already copied it.
            if (str.length() > 1)
                sb.append(str.charAt(str.length() - 1));
        }
        return sb.toString();
    }
}
