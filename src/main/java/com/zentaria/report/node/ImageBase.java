package com.zentaria.report.node;

/**
 * An image file in the report's files folder, with a caption and an optional CSS style.
 */
public abstract class ImageBase implements ReportItem {

    protected String fileName;

    protected String caption;

    protected String css = "";

    protected ImageBase(String fileName, String caption) {
        this.fileName = fileName;
        this.caption = caption;
    }

    protected ImageBase(String fileName, String caption, String css) {
        this(fileName, caption);
        this.css = css == null ? "" : css;
    }
}
