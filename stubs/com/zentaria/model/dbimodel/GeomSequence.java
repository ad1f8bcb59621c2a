// Stand-in for the host program's GeomSequence: a geometry with units and statistics; its children are geometry features.
package com.zentaria.model.dbimodel;

public class GeomSequence extends PropFeature {
    private int sdim = 3;
    private String lengthUnit = "";
    private String angularUnit = "";
    private boolean hasFinalize;
    private int nDomains;
    private int nBoundaries;
    private int nEdges;
    private int nVertices;
    private boolean workPlane;
    private boolean supportsPhysics = true;
    private boolean inDerivedExtraDim;
    private ModelParam argument;
    private ModelParam param;

    public GeomSequence(String tag, String operationId) {
        super(tag, operationId);
    }

    public GeomFeature feature(String tag) {
        return (GeomFeature) feature().get(tag);
    }

    /** Operation "WorkPlane" makes a WorkPlaneFeature, "SubsequenceCall" a GeomSubsequenceCallFeature. */
    @Override
    public GeomFeature create(String tag, String operationId) {
        return (GeomFeature) super.create(tag, operationId);
    }

    @Override
    protected PropFeature newChild(String tag, String operationId) {
        return GeomFeature.make(tag, operationId);
    }

    /** Space dimension, 3 unless set. */
    public int getSDim() {
        return sdim;
    }

    public void setSDim(int sdim) {
        this.sdim = sdim;
    }

    public String getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(String lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public String getAngularUnit() {
        return angularUnit;
    }

    public void setAngularUnit(String angularUnit) {
        this.angularUnit = angularUnit;
    }

    /** Whether the geometry has been finalized (only then the entity counts are reported). */
    public boolean isHasFinalize() {
        return hasFinalize;
    }

    /** Marks the geometry finalized with its entity counts. */
    public void setFinalized(int nDomains, int nBoundaries, int nEdges, int nVertices) {
        this.hasFinalize = true;
        this.nDomains = nDomains;
        this.nBoundaries = nBoundaries;
        this.nEdges = nEdges;
        this.nVertices = nVertices;
    }

    public int getNDomains() {
        return nDomains;
    }

    public int getNBoundaries() {
        return nBoundaries;
    }

    public int getNEdges() {
        return nEdges;
    }

    public int getNVertices() {
        return nVertices;
    }

    public boolean isWorkPlane() {
        return workPlane;
    }

    public void setWorkPlane(boolean workPlane) {
        this.workPlane = workPlane;
    }

    /** True unless set otherwise; Model.physicsGeom() lists the sequences that support physics. */
    public boolean supportsPhysics() {
        return supportsPhysics;
    }

    public void setSupportsPhysics(boolean supportsPhysics) {
        this.supportsPhysics = supportsPhysics;
    }

    public boolean isInDerivedExtraDim() {
        return inDerivedExtraDim;
    }

    public void setInDerivedExtraDim(boolean inDerivedExtraDim) {
        this.inDerivedExtraDim = inDerivedExtraDim;
    }

    public boolean isSubsequence() {
        return false;
    }

    /** The input arguments of a subsequence. */
    public ModelParam argument() {
        if (argument == null) {
            argument = new ModelParam("arg");
            argument.setContainer(this);
        }
        return argument;
    }

    /** The local parameters of the sequence. */
    public ModelParam param() {
        if (param == null) {
            param = new ModelParam("param");
            param.setContainer(this);
        }
        return param;
    }
}
