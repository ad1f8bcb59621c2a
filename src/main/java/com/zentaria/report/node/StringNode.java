package com.zentaria.report.node;

/**
 * An item that holds one string.
 */
public abstract class StringNode implements ReportItem {

    protected String text;

    protected StringNode(String text) {
        this.text = text == null ? "" : text;
    }
}
