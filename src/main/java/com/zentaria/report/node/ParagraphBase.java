package com.zentaria.report.node;

/**
 * A paragraph of text with an optional CSS style.
 */
public abstract class ParagraphBase implements ReportItem {

    protected String text = "";

    protected String style;

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }

    public void setStyle(String style) {
        this.style = style;
    }
}
