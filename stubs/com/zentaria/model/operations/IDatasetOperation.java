// Stand-in for the host program's IDatasetOperation: the operation of a data set feature.
package com.zentaria.model.operations;

public interface IDatasetOperation extends IOperation {
    int getSDim();

    int getSourceSDim();

    String[] getPlotTypes(int sdim);
}
