/*
 * Table of contents that reads rows from its table, each holding a dotted number, a text and a
 * target id, and writes them as nested TOCENTRY elements inside a TOC element. Nesting follows the
 * depth of the number, and entries deeper than the context's max level are skipped. The TOC
 * element records both the max level and the enumerated levels.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportXMLWriter;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.TableContainer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class TableOfContents extends TableContainer
{
  @Override
  public DataTable createTable(String id)
  {
    // The table is stored as well as returned, because write later reads its rows and title.
    table = new Table(id);
    return table;
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    ReportXMLWriter writer = context.getWriter();
    int enumLevels = context.getEnumLevels();
    int maxLevel = context.getMaxLevel();
    ArrayList<String[]> rows = table.getRows();
    writer.beginElementWithAttributes(ReportXMLWriter.ReportElement.TOC, new String[] { "levels", String.valueOf(maxLevel), "enumlevels", String.valueOf(enumLevels) });
    writer.writeTextElementNoAttributes(ReportXMLWriter.ReportElement.HEADING, table.getTitle());
    int lastLevel = -1;
    int openCount = 0;
    for (int i = 0; i < rows.size(); i++)
    {
      String[] row = rows.get(i);
      String number = row[0];
      StringTokenizer tokenizer = new StringTokenizer(number, ".");
      // Depth is the count of dot-separated parts, e.g. "2.3.1" is level 3.
      int level = tokenizer.countTokens();

      // Rows deeper than maxLevel neither open an entry nor close any open ones.
      if (level <= maxLevel)
      {
        // Close open entries that are not parents of this one.
        while (level <= lastLevel)
        {
          writer.endElement(ReportXMLWriter.ReportElement.TOCENTRY);
          lastLevel--;
          openCount--;
        }
        // Entries stay open so that deeper rows nest inside them; e.g. after rows 1 and 1.1, row 2
        // closes 1.1 and then 1 before opening 2. numbered is true when the level is within
        // enumLevels, and the url puts # before the target in the third column.
        writer.beginElementWithAttributes(ReportXMLWriter.ReportElement.TOCENTRY, new String[] { "numbered", String.valueOf(level <= enumLevels), "url", "#" + row[2], "text", row[1] });

        openCount++;
        lastLevel = level;
      }
    }

    // Any entries still open after the last row are closed before the TOC element ends.
    while (openCount > 0) {
      writer.endElement(ReportXMLWriter.ReportElement.TOCENTRY);
      openCount--;
    }

    writer.endElement(ReportXMLWriter.ReportElement.TOC);
  }
}
