package com.zentaria.report.node;

/**
 * A named place in the document.
 */
public abstract class AnchorBase implements ReportItem {

    protected String id;

    protected String label;

    protected AnchorBase(String id, String label) {
        this.id = id;
        this.label = label;
    }
}
