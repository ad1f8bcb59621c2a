// Stand-in for the host program's data set operations: dimensions and plot types as the caller sets them.
package com.zentaria.model.operations;

import java.util.HashMap;
import java.util.Map;

public class DatasetOperation extends Operation implements IDatasetOperation {
    private int sdim;
    private int sourceSDim;
    private final Map<Integer, String[]> plotTypes = new HashMap<>();

    public DatasetOperation(String id) {
        super(id);
    }

    @Override
    public int getSDim() {
        return sdim;
    }

    public void setSDim(int sdim) {
        this.sdim = sdim;
    }

    @Override
    public int getSourceSDim() {
        return sourceSDim;
    }

    public void setSourceSDim(int sourceSDim) {
        this.sourceSDim = sourceSDim;
    }

    /** The plot types set for the space dimension; none by default. */
    @Override
    public String[] getPlotTypes(int sdim) {
        String[] types = plotTypes.get(sdim);
        return types == null ? new String[0] : types.clone();
    }

    public void setPlotTypes(int sdim, String... types) {
        plotTypes.put(sdim, types.clone());
    }
}
