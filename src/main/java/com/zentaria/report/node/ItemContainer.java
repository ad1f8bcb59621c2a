package com.zentaria.report.node;

import com.zentaria.report.IdSource;

import java.util.ArrayList;
import java.util.List;

/**
 * A report item that holds other items; each document tree creates its own kind of child.
 */
public abstract class ItemContainer implements ReportItem, ReportSink {

    protected List<ReportItem> items = new ArrayList<ReportItem>();

    public abstract void addAnimation(String fileName, int width, int height, String caption, String artist);

    public abstract void addSpacer(String text);

    public abstract void addEquation(String fileName);

    public abstract void addAnchor(String id, String label);

    public abstract void addNote(String title, String text);

    public abstract void addNote(String title, String text, String iconFileName);

    public abstract void addParagraph(String text, String style);

    @Override
    public void addLabeledParagraph(String text, String iconFileName, String label) {
        addNote(label, text, iconFileName);
    }

    @Override
    public void addIconParagraph(String text, String iconFileName) {
        addNote("", text, iconFileName);
    }

    /**
     * Adds a list of references; it shares the code block's node.
     */
    public TextBase addBibliography(String style) {
        TextBase bibliography = addCodeBlock(style);
        bibliography.bibliography = true;
        return bibliography;
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    /**
     * Drops the last child; a dropped section also leaves the table of contents.
     */
    @Override
    public void removeLast() {
        if (items.isEmpty())
            return;
        ReportItem last = items.remove(items.size() - 1);
        if (last instanceof NumberedNode)
            IdSource.unregister(((NumberedNode) last).getId());
    }
}
