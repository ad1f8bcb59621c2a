/*
 * Text element for code that collects footnotes among its inherited items and, on write, reads its
 * text line by line without producing output.
 */
package com.zentaria.report.element;

import com.zentaria.report.ReportContext;
import com.zentaria.report.node.RefBase;
import com.zentaria.report.node.TextBase;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

public class CodeBlock extends TextBase
{
  protected CodeBlock(String text)
  {
    super(text);
  }

  @Override
  public RefBase addFootnote(String type, String authors, String title)
  {
    // The footnote is appended to the inherited items list and returned, so the caller keeps a
    // handle to the new reference.
    Footnote f = new Footnote(type, authors, title);
    items.add(f);
    return f;
  }

  @Override
  public void write(ReportContext context)
    throws IOException
  {
    // Empty text skips creating the reader entirely.
    if (text.length() > 0) {
      BufferedReader reader = new BufferedReader(new StringReader(text));
      try
      {
        // The lines are read but nothing is written for a code block.
        String line;
        while ((line = reader.readLine()) != null) {
          line.length();
        }
        reader.close();
      } catch (IOException e) {
      }
    }
  }
}
