package com.zentaria.report.node;

import com.zentaria.report.ReportContext;

import java.io.IOException;

/**
 * A node of a document tree; it writes itself through the writer of the context.
 */
public interface ReportItem {

    /**
     * Writes through the context's current writer: HTML or XML, depending on the report format.
     */
    void write(ReportContext context) throws IOException;
}
