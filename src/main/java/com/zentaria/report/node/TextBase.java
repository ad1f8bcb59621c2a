package com.zentaria.report.node;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of text (code), or a list of references (bibliography).
 */
public abstract class TextBase implements ReportItem {

    protected String text;

    protected List<ReportItem> items = new ArrayList<ReportItem>();

    /** Set on a list of references, whose text is its heading style and no code */
    boolean bibliography;

    protected TextBase(String text) {
        this.text = text == null ? "" : text;
    }

    /**
     * Adds a reference.
     */
    public abstract RefBase addFootnote(String type, String authors, String title);

    public String getText() {
        return text;
    }

    public List<ReportItem> getItems() {
        return items;
    }

    public boolean isBibliography() {
        return bibliography;
    }
}
