/*
 * Describes one report resource by namespace and name, with extra category, description, label,
 * suffix, title, tag and alias strings. Label, suffix and alias start as empty strings, so their
 * getters return "" until they are set. Tag starts as null.
 */
package com.zentaria.report.classes;

public class ReportResourceRef {
   private String namespace;
   private String name;
   private String category = "";
   private String description = "";
   private String label = "";
   private String suffix = "";
   private String title = "";
   private String tag;
   private String alias = "";

   public ReportResourceRef(String namespace, String name, String category, String description, String title) {
      this.namespace = namespace;
      this.name = name;
      this.category = category;
      this.description = description;
      this.title = title;
   }

   /**
    * Leaves the title as the empty string.
    */
   public ReportResourceRef(String namespace, String name, String category, String description) {
      this.namespace = namespace;
      this.name = name;
      this.category = category;
      this.description = description;
   }

   public String getNamespace() {
      return this.namespace;
   }

   public String getName() {
      return this.name;
   }

   /**
    * Joins the two parts with a dot; for example, namespace "std" and name "Pump" give "std.Pump".
    * A null part appears as "null".
    */
   public String getQualifiedName() {
      return this.namespace + "." + this.name;
   }

   public String getCategory() {
      return this.category;
   }

   public String getDescription() {
      return this.description;
   }

   public void setTag(String tag) {
      this.tag = tag;
   }

   public String getTag() {
      return this.tag;
   }

   public void setAlias(String alias) {
      this.alias = alias;
   }

   // Falls back to the plain name when no alias is set.
   public String getDisplayName() {
      // Needs a non-null alias, since length() is called on it. Calling setAlias("") makes this
      // return the name again.
      return this.alias.length() > 0 ? this.alias : this.name;
   }

   public void setLabel(String label) {
      this.label = label;
   }

   public String getLabel() {
      return this.label;
   }

   public void setSuffix(String suffix) {
      this.suffix = suffix;
   }

   public String getSuffix() {
      return this.suffix;
   }

   public void setTitle(String title) {
      this.title = title;
   }

   public String getTitle() {
      return this.title;
   }
}
