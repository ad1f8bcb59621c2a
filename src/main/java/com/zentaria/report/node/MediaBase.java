package com.zentaria.report.node;

/**
 * A movie file in the report's files folder.
 */
public abstract class MediaBase implements ReportItem {

    protected String fileName;

    protected int width;

    protected int height;

    protected String caption;

    protected String artist;

    protected MediaBase(String fileName, int width, int height, String caption) {
        this.fileName = fileName;
        this.width = width;
        this.height = height;
        this.caption = caption == null ? "" : caption;
    }

    protected MediaBase(String fileName, int width, int height, String caption, String artist) {
        this(fileName, width, height, caption);
        this.artist = artist;
    }

    /**
     * The attribute name and value pairs of the movie object.
     */
    protected String[] getMediaAttributes(String id, String url) {
        return new String[] { "id", id, "data", url, "width", String.valueOf(width), "height", String.valueOf(height) };
    }
}
