/*
 * Tests DataTable's text formatting and row translation through an anonymous subclass whose write
 * does nothing.
 */
package com.zentaria.report.node;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zentaria.report.ReportContext;

import org.junit.jupiter.api.Test;

class DataTableTest {

    private static DataTable table() {
        return new DataTable("t") {
            @Override
            public void write(ReportContext context) {
            }
        };
    }

    @Test
    void translatedRowsGetBlanksAfterCommasAndAroundSigns() {
        DataTable table = table();
        // A blank is added after each comma.
        assertEquals("{1, 2, 3}", table.formatText("{1,2,3}"));
        assertEquals("a + b - c", table.formatText("a+b-c"));
        // signs of exponents and after an opening bracket are kept tight
        assertEquals("1e-3 + (-x)", table.formatText("1e-3+(-x)"));
        assertEquals("", table.formatText(""));
    }

    @Test
    void translationLeavesNameAndDescriptionColumnsAlone() {
        DataTable table = table();
        table.setHeaders("Name", "Expression", "Description");
        // With translation on, only the Expression column is formatted; Name and Description stay
        // as given, and addRow keeps every cell.
        table.addRowTranslated(true, "a-b", "a-b", "x,y");
        table.addRow("a-b", "a-b");
        assertArrayEquals(new String[] { "a-b", "a - b", "x,y" }, table.getRows().get(0));
        assertArrayEquals(new String[] { "a-b", "a-b" }, table.getRows().get(1));
    }
}
