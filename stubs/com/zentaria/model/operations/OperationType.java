// Stand-in for the host program's OperationType: the kinds of operations OperationManager creates.
package com.zentaria.model.operations;

public enum OperationType {
    MODEL, REPORT, MATERIAL, FUNCTION, DATASET
}
