package com.zentaria.report.node;

/**
 * A note: text with a bold label and an optional icon file.
 */
public abstract class NoteBase implements ReportItem {

    protected String title;

    protected String text;

    protected String iconFileName;

    protected NoteBase(String title, String text) {
        this.title = title == null ? "" : title;
        this.text = text;
    }

    protected NoteBase(String title, String text, String iconFileName) {
        this(title, text);
        this.iconFileName = iconFileName;
    }
}
