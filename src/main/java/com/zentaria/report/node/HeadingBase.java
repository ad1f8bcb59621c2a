package com.zentaria.report.node;

/**
 * A heading inside a section; a level below 1 means one level below the section.
 */
public abstract class HeadingBase implements ReportItem {

    protected String text;

    protected int level;

    protected boolean numbered;

    protected HeadingBase(String text, int level) {
        this.text = text;
        this.level = level;
    }

    public void setNumbered(boolean numbered) {
        this.numbered = numbered;
    }
}
