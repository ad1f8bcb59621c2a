/* Stand-in for the host program's GeomEntityUtil: names of geometric entity levels. */
package com.zentaria.util.methods;

public final class GeomEntityUtil {
    private GeomEntityUtil() {
    }

    /**
     * The name of the entities of dimension dim in a geometry of space dimension sdim:
     * Domain (dim == sdim), Boundary (sdim - 1), Edge (1 in 3D), Point (0); "Entity" otherwise.
     */
    public static String entityLevelName(int sdim, int dim, boolean plural) {
        if (dim == sdim) {
            return plural ? "Domains" : "Domain";
        } else if (dim == sdim - 1) {
            return plural ? "Boundaries" : "Boundary";
        } else if (dim == 1 && sdim == 3) {
            return plural ? "Edges" : "Edge";
        } else if (dim == 0) {
            return plural ? "Points" : "Point";
        }
        return plural ? "Entities" : "Entity";
    }
}
