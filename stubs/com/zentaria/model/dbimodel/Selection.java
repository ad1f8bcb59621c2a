// Stand-in for the host program's Selection: geometric entities of one dimension of a geometry, or global.
package com.zentaria.model.dbimodel;

import java.util.Arrays;
import java.util.stream.Collectors;

public class Selection extends AbstractSelection {
    private final ModelEntity owner;
    private String geom;
    private int dim = -1;
    private int[] entities = new int[0];
    private boolean global;
    private boolean remaining;

    public Selection(ModelEntity owner) {
        this.owner = owner;
    }

    public Model getModel() {
        return owner == null ? null : owner.getModel();
    }

    /** The tag of the geometry, or null. */
    public String geom() {
        return geom;
    }

    /** Sets the geometry without an entity dimension. */
    public void geom(String geomTag) {
        this.geom = geomTag;
        this.dim = -1;
    }

    public void geom(String geomTag, int dim) {
        this.geom = geomTag;
        this.dim = dim;
    }

    public void set(int... entities) {
        this.entities = entities.clone();
    }

    public int[] entities() {
        return entities.clone();
    }

    /** {dim} when a dimension is set, else empty. */
    public int[] dimension() {
        return dim >= 0 ? new int[] { dim } : new int[0];
    }

    public boolean isGlobal() {
        return global;
    }

    public void global(boolean global) {
        this.global = global;
    }

    /** Marks this as the remaining selection (toString() is then "Remaining"). */
    public void remaining(boolean remaining) {
        this.remaining = remaining;
    }

    @Override
    public boolean isEmpty() {
        return !global && entities.length == 0;
    }

    /** True once the selection has a geometry or is global. */
    public boolean isDefined() {
        return global || geom != null;
    }

    /** The geometry sequence of the selection, or null. */
    public GeomSequence getGeomSequence() {
        Model model = getModel();
        if (geom == null || model == null || model.geom().index(geom) < 0) {
            return null;
        }
        return model.geom(geom);
    }

    /** "Remaining" for the remaining selection, else the entity numbers separated by ", ". */
    @Override
    public String toString() {
        if (remaining) {
            return "Remaining";
        }
        return Arrays.stream(entities).mapToObj(Integer::toString).collect(Collectors.joining(", "));
    }
}
