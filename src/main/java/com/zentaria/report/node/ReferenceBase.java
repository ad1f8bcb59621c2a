package com.zentaria.report.node;

/**
 * An equation: its image file and its LaTeX source.
 */
public abstract class ReferenceBase implements ReportItem {

    protected String fileName;

    protected String text = "";

    protected ReferenceBase(String fileName) {
        this.fileName = fileName;
    }

    protected ReferenceBase(String fileName, String text) {
        this(fileName);
        this.text = text == null ? "" : text;
    }
}
