package com.zentaria.report.node;

/**
 * Root of a document tree. Its numbered children are the top-level sections; what is written
 * into the root itself goes into the unnumbered section at the top, the title page, or, once a
 * section stands, after the content of the last one.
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
     * Returns the node that takes what is written into the root: the last top-level section, or
     * the title page while there is none.
     */
    private NumberedNode target() {
        ReportItem last = items.isEmpty() ? null : items.get(items.size() - 1);
        return last instanceof NumberedNode && ((NumberedNode) last).getLevel() > 0 ? (NumberedNode) last : getTitlePage();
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
        target().addHeading(text, level);
    }

    @Override
    public void addHeading(String text, int level, boolean numbered) {
        target().addHeading(text, level, numbered);
    }

    @Override
    public DataTable addTable(String title) {
        return target().addTable(title);
    }

    @Override
    public void addParagraph(String text) {
        target().addParagraph(text);
    }

    @Override
    public void addParagraph(String text, String style) {
        target().addParagraph(text, style);
    }

    @Override
    public TextBase addCodeBlock(String text) {
        return target().addCodeBlock(text);
    }

    @Override
    public void addEquation(String fileName) {
        target().addEquation(fileName);
    }

    @Override
    public void addEquation(String fileName, String latex) {
        target().addEquation(fileName, latex);
    }

    @Override
    public void addImage(String fileName, String caption) {
        target().addImage(fileName, caption);
    }

    @Override
    public void addImage(String fileName, String caption, String style) {
        target().addImage(fileName, caption, style);
    }

    @Override
    public void addAnimation(String fileName, int width, int height, String caption) {
        target().addAnimation(fileName, width, height, caption);
    }

    @Override
    public void addAnimation(String fileName, int width, int height, String caption, String artist) {
        target().addAnimation(fileName, width, height, caption, artist);
    }

    @Override
    public ListBase addList(boolean numbered) {
        return target().addList(numbered);
    }

    @Override
    public void addSpacer(String text) {
        target().addSpacer(text);
    }

    @Override
    public void addAnchor(String id, String label) {
        target().addAnchor(id, label);
    }

    @Override
    public void addNote(String title, String text) {
        target().addNote(title, text);
    }

    @Override
    public void addNote(String title, String text, String iconFileName) {
        target().addNote(title, text, iconFileName);
    }
}
