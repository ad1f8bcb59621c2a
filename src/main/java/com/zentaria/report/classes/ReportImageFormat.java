/*
 * Defines a fixed set of four image size presets, each with print dimensions, HTML pixel
 * dimensions, a font size and a scale factor read through getters. Two static arrays list the ids
 * and the lower-case names of all four presets in declaration order.
 */
package com.zentaria.report.classes;

import java.util.Locale;

public enum ReportImageFormat {
   XSMALL("Extra_small", 2.4F, 1.8F, 240, 180, 6, 2.25F),
   SMALL("Small", 3.0F, 2.4F, 320, 240, 7, 1.625F),
   MEDIUM("Medium[size]", 4.0F, 3.0F, 480, 360, 8, 1.44F),
   LARGE("Large", 6.0F, 4.5F, 600, 450, 10, 1.44F);

   private String idString;
   private float printWidth = 0.0F;
   private float printHeight = 0.0F;
   private int htmlWidth = 0;
   private int htmlHeight = 0;
   private int fontSize;
   private float scaleFactor;
   /**
    * Filled in the static block below, which runs after all constants have been constructed, so
    * reading the constants' ids there is valid.
    */
   public static final String[] idStrings;
   public static final String[] lowerCaseNames;

   private ReportImageFormat(String idString, float printWidth, float printHeight, int htmlWidth, int htmlHeight, int fontSize, float scaleFactor) {
      this.idString = idString;
      this.printWidth = printWidth;
      this.printHeight = printHeight;
      this.htmlWidth = htmlWidth;
      this.htmlHeight = htmlHeight;
      this.fontSize = fontSize;
      this.scaleFactor = scaleFactor;
   }

   public String getId() {
      return this.idString;
   }

   public float getPrintWidth() {
      return this.printWidth;
   }

   public float getPrintHeight() {
      return this.printHeight;
   }

   public int getHtmlWidth() {
      return this.htmlWidth;
   }

   public int getHtmlHeight() {
      return this.htmlHeight;
   }

   public int getFontSize() {
      return this.fontSize;
   }

   public float getScaleFactor() {
      return this.scaleFactor;
   }

   /**
    * Locale.ENGLISH keeps the lower-casing independent of the default locale, so MEDIUM always
    * becomes "medium".
    */
   public String getLowerCaseName() {
      return this.name().toLowerCase(Locale.ENGLISH);
   }

   static {
      idStrings = new String[]{XSMALL.getId(), SMALL.getId(), MEDIUM.getId(), LARGE.getId()};
      // Each entry equals the matching constant's getLowerCaseName() result.
      lowerCaseNames = new String[]{XSMALL.name().toLowerCase(Locale.ENGLISH), SMALL.name().toLowerCase(Locale.ENGLISH), MEDIUM.name().toLowerCase(Locale.ENGLISH), LARGE.name().toLowerCase(Locale.ENGLISH)};
   }
}
