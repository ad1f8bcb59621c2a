package com.zentaria.report.node;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportContext;

import java.io.IOException;

/**
 * A report item with a number, an optional id (if it is a reference target) and a container
 * for child items.
 */
public abstract class NumberedNode extends ItemContainer implements NumberedItem {

    /** The node's number, represented with an array containing its nesting levels */
    protected int[] number;

    /** The id string if this node was assigned one */
    protected String id;

    protected String note = null;

    protected String alias = null;

    /** The node's title */
    protected String label;
        
    /** Set when the node is created by the no-argument constructor */ 
    private boolean built = false;

    protected NumberedNode() {
        built = true;
    }

    /**
     * Creates a node with a title and no number.
     */
    protected NumberedNode(String title) {
        this.label = title;
    }

    /**
     * Creates a node with a title and a number.
     */
    protected NumberedNode(String title, int[] number) {
        this.label = title;
        this.number = number;
    }

    /**
     * Adds a numbered child with the given title.
     * 
     * @param title
     *            Header entry
     * @return The new child node
     */
    public NumberedNode addChild(String title) {
        // Label, alias and reference id are left null.
        return createChild(title, null, null, null);
    }

    protected abstract NumberedNode newNode(String title, int[] number);
    
    /**
     * This node must have a number. Only NumberedNode children that have a number are counted, so
     * with number {2} and two such children already present the new child gets {2, 3}.
     */
    public NumberedNode createChild(String title, String label, String alias, String refId) {

        // Create child
        
        /*
         * The child's number is this node's number followed by its index among the
         * numbered children, starting at 1.
         */
        int[] childNumber = new int[number.length + 1];
        for (int i = 0; i < number.length; i++)
            childNumber[i] = number[i];

        // Count how many numbered children this node has
        int n = 1;
        for (int i = 0; i < items.size(); i++)
            if (items.get(i) instanceof NumberedNode && ((NumberedNode) items.get(i)).number != null)
                n++;
        childNumber[childNumber.length - 1] = n;

        // Create node and add to this node's children
        NumberedNode node = newNode(title, childNumber);
        // Adding the child to items is what makes the next call count it and number its sibling
        // one higher.
        items.add(node);

        // Create ID for this node to support references to it
        node.id = IdSource.nextId();
        // Label, alias and refId only go to the registry; the child node itself stores none of
        // them.
        IdSource.register(childNumber, title, node.id, label, alias, refId);

        return node;
    }


    public String getNumberString() {
        // Unnumbered nodes give an empty string; {1, 2} gives "1.2.".
        if (number == null)
            return "";
        String numberString = "";
        for (int i = 0; i < number.length; i++)
            numberString = numberString.concat(number[i] + ".");
        return numberString;
    }


    /**
     * If the node was assigned an id return it, otherwise return null.
     * 
     * @return String containing id of this node, or null, otherwise
     */
    public String getId() {
        return id;
    }

    @Override
    public void write(ReportContext context) throws IOException {
        // The number is read from the context, replacing any number given to a constructor.
        number = context.readIntArray();
    }
    
    /**
     * True if the node was created by the no-argument constructor.
     */
    public boolean isBuilt() {
        return built;
    }

    /**
     * Return the level of the object given: the length of its number, or 0 if it has none.
     * 
     * @return The nesting level of this node
     */
    public int getLevel() {
        return number == null ? 0 : number.length;
    }


    @Override
    public NumberedItem addChildTitled(String title, String label, String alias, String refId) {
        return createChild(title, label, alias, refId);
    }


    @Override
    public NumberedItem addChildNamed(String title) {
        return addChild(title);
    }

}
