// Stand-in for the host program's OperationManager: creates the operation object for an operation id.
package com.zentaria.model.operations;

import com.zentaria.core.function.CaseSetFunction;
import com.zentaria.core.function.FunctionOperation;
import com.zentaria.model.operations.operationID.ReportOperationID;

import java.util.Locale;

public class OperationManager {

    /**
     * REPORT gives an IPostBaseOperation with the ReportOperationID short name (the lower-case id when the
     * id is not a ReportOperationID). MATERIAL "CaseSet" and "Link" give the case-set and linked material
     * operations, FUNCTION "CaseSet" a CaseSetFunction (other ids a FunctionOperation), DATASET a
     * DatasetOperation, anything else a plain Operation.
     */
    public static IOperation create(OperationType type, String id) {
        switch (type) {
            case REPORT:
                ReportOperationID rid = ReportOperationID.getID(id);
                return new PostBaseOperation(id, rid != null ? rid.getShortName() : id.toLowerCase(Locale.ROOT));
            case MATERIAL:
                if ("CaseSet".equals(id)) {
                    return new com.zentaria.core.material.h(id);
                }
                if ("Link".equals(id)) {
                    return new com.zentaria.core.material.e(id);
                }
                return new Operation(id);
            case FUNCTION:
                return "CaseSet".equals(id) ? new CaseSetFunction(id) : new FunctionOperation(id);
            case DATASET:
                return new DatasetOperation(id);
            default:
                return new Operation(id);
        }
    }
}
