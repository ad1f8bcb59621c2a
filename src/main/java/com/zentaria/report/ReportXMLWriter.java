/*
 * Writes report XML whose tag names are the lowercase ReportElement names. Elements opened with
 * beginElement or beginElementWithAttributes are pushed onto elementStack and must be closed with
 * endElement in reverse order. Empty and text elements are written in a single call and bypass the
 * stack.
 */
package com.zentaria.report;

import com.zentaria.util.classes.CsXMLWriter;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Stack;

import org.xml.sax.helpers.AttributesImpl;

public class ReportXMLWriter extends CsXMLWriter {
   /**
    * endElement pops this to check that each close matches the latest open.
    */
   private final Stack<ReportXMLWriter.ReportElement> elementStack = new Stack<ReportXMLWriter.ReportElement>();
   private final String path;

   public ReportXMLWriter(String path) throws IOException {
      super(FlFileUtil.openForWriting(path), 2);
      this.path = path;
   }

   public String getPath() {
      return this.path;
   }

   public String getFileName() {
      return (new File(this.path)).getName();
   }

   public void beginElement(ReportXMLWriter.ReportElement element) {
      this.beginElementWithAttributes(element, new String[0]);
   }

   /**
    * attrs alternates names and values, such as {"id", "s1"}; an odd length throws at attrs[i +
    * 1].
    */
   public void beginElementWithAttributes(ReportXMLWriter.ReportElement element, String[] attrs) {
      AttributesImpl atts = new AttributesImpl();

      for(int i = 0; i < attrs.length; i += 2) {
         atts.addAttribute("", "", attrs[i], "CDATA", attrs[i + 1]);
      }

      this.startSection(element.getTagName(), atts);
      this.elementStack.push(element);
   }

   /**
    * Self-closing and never pushed, so it must not be passed to endElement.
    */
   public void writeEmptyElement(ReportXMLWriter.ReportElement element, String[] attrs) {
      AttributesImpl atts = new AttributesImpl();

      for(int i = 0; i < attrs.length; i += 2) {
         atts.addAttribute("", "", attrs[i], "CDATA", attrs[i + 1]);
      }

      this.startSection(element.getTagName(), atts, true, true);
   }

   public void writeTextElement(ReportXMLWriter.ReportElement element, String[] attrs, String text) {
      AttributesImpl atts = new AttributesImpl();

      for(int i = 0; i < attrs.length; i += 2) {
         atts.addAttribute("", "", attrs[i], "CDATA", attrs[i + 1]);
      }

      this.startSection(element.getTagName(), atts, false, true);
      this.writeElementString(text, false);
      this.endSection(element.getTagName());
   }

   public void writeTextElementNoAttributes(ReportXMLWriter.ReportElement element, String text) {
      this.writeTextElement(element, new String[0], text);
   }

   /**
    * The element is popped before the comparison; a mismatch throws an FlException naming both
    * tags, and an empty stack throws EmptyStackException.
    */
   public void endElement(ReportXMLWriter.ReportElement element) {
      ReportXMLWriter.ReportElement tag = this.elementStack.pop();
      if(!tag.equals(element)) {
         throw new FlException("XML_elements_X_and_Y_not_properly_nested#" + element.getTagName() + "#" + tag.getTagName());
      } else {
         this.endSection(element.getTagName());
      }
   }

   public static enum ReportElement {
      REPORT,
      TITLEPAGE,
      TOC,
      TOCHEADING,
      TOCENTRY,
      SECTION,
      ANIMATION,
      EQUATION,
      HEADING,
      IMAGE,
      LINK,
      LIST,
      LISTITEM,
      NOTE,
      PARAGRAPH,
      TABLE,
      TABLEBODY,
      TABLECAPTION,
      TABLEHEADER,
      TABLEROW,
      TABLECELL;

      public String getTagName() {
         return this.name().toLowerCase(Locale.ENGLISH);
      }
   }
}
