// Stand-in for the host program's SimpleSelection: a plain view of a selection's geometry and entity numbers.
package com.zentaria.model.applapi;

import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.SelectionFeature;

import java.util.Arrays;
import java.util.stream.Collectors;

public class SimpleSelection {
    private final Selection selection;

    public SimpleSelection(Selection selection) {
        this.selection = selection;
    }

    public SimpleSelection(SelectionFeature feature) {
        this(feature.selection());
    }

    /** The geometry tag, or null. */
    public String geom() {
        return selection.geom();
    }

    public int[] entities() {
        return selection.entities();
    }

    /** The entity numbers separated by ", ". */
    @Override
    public String toString() {
        return Arrays.stream(selection.entities()).mapToObj(Integer::toString).collect(Collectors.joining(", "));
    }
}
