// Stand-in for the host program's IPostBaseOperation: an operation with a short name used for new tags.
package com.zentaria.model.operations;

public interface IPostBaseOperation extends IOperation {
    String getShortName();
}
