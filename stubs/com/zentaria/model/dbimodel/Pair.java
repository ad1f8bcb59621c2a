// Stand-in for the host program's Pair: an identity or contact pair with source and destination selections.
package com.zentaria.model.dbimodel;

public class Pair extends PropFeature {
    private final Selection source = new Selection(this);
    private final Selection destination = new Selection(this);
    private String pairName = "";
    private String searchMethod = "";
    private boolean manualDist;
    private String searchDist = "";

    public Pair(String tag, String operationId) {
        super(tag, operationId);
    }

    public Selection source() {
        return source;
    }

    public Selection destination() {
        return destination;
    }

    public String pairName() {
        return pairName;
    }

    public void pairName(String pairName) {
        this.pairName = pairName;
    }

    public String searchMethod() {
        return searchMethod;
    }

    public void searchMethod(String searchMethod) {
        this.searchMethod = searchMethod;
    }

    public boolean manualDist() {
        return manualDist;
    }

    public String searchDist() {
        return searchDist;
    }

    /** Sets a manual search distance; manualDist() is then true. */
    public void searchDist(String searchDist) {
        this.manualDist = true;
        this.searchDist = searchDist;
    }
}
