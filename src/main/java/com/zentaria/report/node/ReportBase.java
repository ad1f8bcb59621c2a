package com.zentaria.report.node;

/**
 * Root of a document tree. Its numbered children are the top-level sections; what is written
 * into the root itself goes into the unnumbered section at the top, the title page.
 */
public abstract class ReportBase extends NumberedNode {

    private NumberedNode titlePage;

    protected ReportBase() {
        number = new int[0];
    }

    /**
     * Creates the unnumbered section of this tree.
     */
    protected abstract NumberedNode createSection();

    /**
     * Creates the table of contents of this tree.
     */
    protected abstract TableContainer createTableOfContents();

    /**
     * Returns the title page, the unnumbered first child, created on first use.
     */
    public NumberedNode getTitlePage() {
        if (titlePage == null) {
            titlePage = createSection();
            items.add(0, titlePage);
        }
        return titlePage;
    }

    /**
     * Adds the table of contents after the title page.
     * 
     * @return the table that takes one row per section: number, title and id
     */
    public DataTable addTableOfContents(String title) {
        TableContainer toc = createTableOfContents();
        items.add(titlePage == null ? 0 : items.indexOf(titlePage) + 1, toc);
        return toc.createTable(title);
    }

    @Override
    public void addHeading(String text, int level) {
        getTitlePage().addHeading(text, level);
    }

    @Override
    public void addHeading(String text, int level, boolean numbered) {
        getTitlePage().addHeading(text, level, numbered);
    }

    @Override
    public DataTable addTable(String title) {
        return getTitlePage().addTable(title);
    }

    @Override
    public void addParagraph(String text) {
        getTitlePage().addParagraph(text);
    }

    @Override
    public void addParagraph(String text, String style) {
        getTitlePage().addParagraph(text, style);
    }

    @Override
    public TextBase addCodeBlock(String text) {
        return getTitlePage().addCodeBlock(text);
    }

    @Override
    public void addEquation(String fileName) {
        getTitlePage().addEquation(fileName);
    }

    @Override
    public void addEquation(String fileName, String latex) {
        getTitlePage().addEquation(fileName, latex);
    }

    @Override
    public void addImage(String fileName, String caption) {
        getTitlePage().addImage(fileName, caption);
    }

    @Override
    public void addImage(String fileName, String caption, String style) {
        getTitlePage().addImage(fileName, caption, style);
    }

    @Override
    public void addAnimation(String fileName, int width, int height, String caption) {
        getTitlePage().addAnimation(fileName, width, height, caption);
    }

    @Override
    public void addAnimation(String fileName, int width, int height, String caption, String artist) {
        getTitlePage().addAnimation(fileName, width, height, caption, artist);
    }

    @Override
    public ListBase addList(boolean numbered) {
        return getTitlePage().addList(numbered);
    }

    @Override
    public void addSpacer(String text) {
        getTitlePage().addSpacer(text);
    }

    @Override
    public void addAnchor(String id, String label) {
        getTitlePage().addAnchor(id, label);
    }

    @Override
    public void addNote(String title, String text) {
        getTitlePage().addNote(title, text);
    }

    @Override
    public void addNote(String title, String text, String iconFileName) {
        getTitlePage().addNote(title, text, iconFileName);
    }
}
