package com.zentaria.report.node;

/**
 * A section-like node: it has numbered children and headings.
 */
public interface NumberedItem {

    NumberedItem addChildTitled(String title, String label, String alias, String refId);

    NumberedItem addChildNamed(String title);

    void addHeading(String text, int level);

    void addHeading(String text, int level, boolean numbered);
}
