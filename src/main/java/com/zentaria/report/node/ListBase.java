package com.zentaria.report.node;

import java.util.ArrayList;
import java.util.List;

/**
 * A numbered or bulleted list; each list item is an item container.
 */
public abstract class ListBase implements ReportItem {

    protected boolean numbered;

    protected List<ReportItem> items = new ArrayList<ReportItem>();

    protected ListBase(boolean numbered) {
        this.numbered = numbered;
    }

    /**
     * Adds a new list item.
     */
    public abstract ItemContainer createItemContainer();
}
