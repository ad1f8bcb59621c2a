package com.zentaria.report.node;

/**
 * What a report handler writes its content into.
 */
public interface ReportSink {

    DataTable addTable(String title);

    void addParagraph(String text);

    TextBase addCodeBlock(String text);

    void addEquation(String fileName, String latex);

    void addImage(String fileName, String caption);

    /**
     * Adds an image with a CSS style.
     */
    void addImage(String fileName, String caption, String style);

    void addAnimation(String fileName, int width, int height, String caption);

    ListBase addList(boolean numbered);

    /**
     * Adds a paragraph with an optional icon and a bold label.
     */
    void addLabeledParagraph(String text, String iconFileName, String label);

    void addIconParagraph(String text, String iconFileName);

    /**
     * Drops the last child.
     */
    void removeLast();
}
