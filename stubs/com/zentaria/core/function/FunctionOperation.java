// Stand-in for the host program's FunctionOperation: the operation of a function feature.
package com.zentaria.core.function;

import com.zentaria.model.operations.Operation;

public class FunctionOperation extends Operation {
    public FunctionOperation(String id) {
        super(id);
    }
}
