/*
 * Defines four report detail levels, each with a lower-case id and a display description, plus
 * lookups and array helpers. INTERMEDIATE is the default. The array helpers list BRIEF,
 * INTERMEDIATE and COMPLETE and leave out NONE.
 */
package com.zentaria.report.classes;

import java.util.Locale;

public enum ReportLevel {
   BRIEF("brief", "Brief"),
   INTERMEDIATE("intermediate", "Intermediate"),
   COMPLETE("complete", "Complete"),
   NONE("none", "None");

   private String idString;
   private String description;

   private ReportLevel(String idString, String description) {
      this.idString = idString;
      this.description = description;
   }

   public String getLowerCaseName() {
      return this.name().toLowerCase(Locale.ENGLISH);
   }

   public String getIdString() {
      return this.idString;
   }

   public String getDescription() {
      return this.description;
   }

   public static ReportLevel getDefault() {
      return INTERMEDIATE;
   }

   /**
    * Scans all four constants, NONE included. An unknown or null id reaches the RuntimeException,
    * because equals returns false for null.
    */
   public static String getDescriptionForId(String id) {
      for(ReportLevel level : values()) {
         if (level.idString.equals(id)) {
            return level.description;
         }
      }

      throw new RuntimeException("No report level with ID " + id + " exists.");
   }

   /**
    * Builds a new array on each call, so changing the returned array does not affect later calls.
    */
   public static String[] getLowerCaseNames() {
      return new String[]{BRIEF.name().toLowerCase(Locale.ENGLISH), INTERMEDIATE.name().toLowerCase(Locale.ENGLISH), COMPLETE.name().toLowerCase(Locale.ENGLISH)};
   }

   public static String[] getIdStrings() {
      return new String[]{BRIEF.getIdString(), INTERMEDIATE.getIdString(), COMPLETE.getIdString()};
   }

   public static String[] getDescriptions() {
      return new String[]{BRIEF.getDescription(), INTERMEDIATE.getDescription(), COMPLETE.getDescription()};
   }
}
