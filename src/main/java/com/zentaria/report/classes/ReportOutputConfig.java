/*
 * Holds the output settings of one report run as flags and paths, set through chainable setters
 * that return this. The path getters work out where the report, its preview copy and its side
 * files go. getOutputPath adjusts the extension, getPreviewPath may create a temporary preview
 * location and overwrite outputPath, and getFilesFolder builds on getPreviewPath. With preview on,
 * call order matters, because reading getPreviewPath or getFilesFolder changes what getOutputPath
 * returns afterwards.
 */
package com.zentaria.report.classes;

import com.zentaria.report.IdSource;
import com.zentaria.report.ReportUtil;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.classes.TempDirProvider;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlStringUtil;

public class ReportOutputConfig {
   private boolean previewEnabled = false;
   private boolean remote = false;
   private boolean includeMetadata = true;
   private boolean documentStyle = false;
   private boolean useAssetFolder = false;
   private boolean singleFile = false;
   private boolean keepTemp = false;
   private boolean print = false;
   private boolean landscape = false;
   private boolean exportAll = false;
   private boolean logoEnabled = true;
   private int navigationDepth = 0;
   private ReportResourceRef resource;
   private String outputPath;
   private String sourcePath;
   /**
    * Filled lazily by resolveTempDir and reused after that.
    */
   private String tempDir = null;
   private boolean useRelativePaths = true;

   public ReportOutputConfig setSingleFile(boolean singleFile) {
      this.singleFile = singleFile;
      return this;
   }

   public boolean isSingleFile() {
      return this.singleFile;
   }

   public ReportOutputConfig setRemote(boolean remote) {
      this.remote = remote;
      return this;
   }

   public boolean isRemote() {
      return this.remote;
   }

   public ReportOutputConfig setPreviewEnabled(boolean previewEnabled) {
      this.previewEnabled = previewEnabled;
      return this;
   }

   public boolean isPreviewEnabled() {
      return this.previewEnabled;
   }

   public ReportOutputConfig setIncludeMetadata(boolean include) {
      this.includeMetadata = include;
      return this;
   }

   public boolean isIncludeMetadata() {
      return this.includeMetadata;
   }

   public ReportOutputConfig setDocumentStyle(boolean documentStyle) {
      this.documentStyle = documentStyle;
      return this;
   }

   public boolean isDocumentStyle() {
      return this.documentStyle;
   }

   public ReportOutputConfig setUseAssetFolder(boolean useAssetFolder) {
      this.useAssetFolder = useAssetFolder;
      return this;
   }

   public boolean isUseAssetFolder() {
      return this.useAssetFolder;
   }

   public ReportOutputConfig setKeepTemp(boolean keepTemp) {
      this.keepTemp = keepTemp;
      return this;
   }

   public boolean isKeepTemp() {
      return this.keepTemp;
   }

   public ReportOutputConfig setPrint(boolean print) {
      this.print = print;
      return this;
   }

   public boolean isPrint() {
      return this.print;
   }

   public ReportOutputConfig setLandscape(boolean landscape) {
      this.landscape = landscape;
      return this;
   }

   public boolean isLandscape() {
      return this.landscape;
   }

   public ReportOutputConfig setExportAll(boolean exportAll) {
      this.exportAll = exportAll;
      return this;
   }

   public boolean isExportAll() {
      return this.exportAll;
   }

   /**
    * Decides in getOutputPath whether the navigation-depth renaming is skipped.
    */
   public boolean hasExportTarget() {
      return this.landscape || this.exportAll;
   }

   public ReportOutputConfig setLogoEnabled(boolean logoEnabled) {
      this.logoEnabled = logoEnabled;
      return this;
   }

   public boolean isLogoEnabled() {
      return this.logoEnabled;
   }

   public ReportOutputConfig setNavigationDepth(int navigationDepth) {
      this.navigationDepth = navigationDepth;
      return this;
   }

   public int getNavigationDepth() {
      return this.navigationDepth;
   }

   public ReportOutputConfig setResource(ReportResourceRef resourceInfo) {
      this.resource = resourceInfo;
      return this;
   }

   public ReportResourceRef getResource() {
      return this.resource;
   }

   // Without an export target and with a navigation depth, the extension is replaced by ".1.html".
   public String getOutputPath() {
      if (!this.hasExportTarget() && this.navigationDepth != 0) {
         // For example, "out/report.htm" with navigation depth 2 and neither flag set becomes
         // "out/report.1.html". The path must be set and must contain a dot, or substring fails.
         return this.outputPath.substring(0, this.outputPath.lastIndexOf('.')) + ".1.html";
      } else {
         return this.outputPath;
      }
   }

   public String getPreviewPath() {
      // With preview on, every call runs createTempPreview again, which calls
      // IdSource.createTempDirectory and reassigns outputPath.
      return this.previewEnabled ? this.createTempPreview(this.sourcePath) : this.sourcePath;
   }

   private String createTempPreview(String originalFilePath) {
      String baseTempFile = FlStringUtil.subStringBeforeLast(PathUtil.getFileName(originalFilePath), ".");
      // This method is only called when previewEnabled is true, so the extension here is always
      // "html".
      String ext = this.previewEnabled ? "html" : FlStringUtil.getExtension(originalFilePath);

      try {
         // For the source "/data/plan.docx" the base name is "plan", and outputPath becomes the
         // returned temporary directory combined with "plan.html".
         this.outputPath = PathUtil.combine(IdSource.createTempDirectory(PathUtil.combine(PathUtil.getParent(originalFilePath), baseTempFile + "." + ext)), baseTempFile + "." + ext);
      } catch (Throwable e) {
         // Any Throwable, errors included, is wrapped in an FlException.
         throw new FlException("Could_not_create_temporary_file_for_preview", e);
      }
      return this.outputPath;
   }

   public void setSourcePath(String sourcePath) {
      this.sourcePath = sourcePath;
   }

   /**
    * Returns null when preview is off and no source path has been set.
    */
   public String getFilesFolder() {
      String previewPath = this.getPreviewPath();
      return previewPath != null ? this.resolveFilesFolder(previewPath) : null;
   }

   private String resolveFilesFolder(String targetFile) {
      String platformSeparator = ReportUtil.getClientSeparator();
      String targetFileExt = FlStringUtil.getExtension(targetFile);
      // A docx target only reaches this branch with preview off, since preview paths end in
      // ".html". Its media go into a word/media folder under the temporary directory.
      if (targetFileExt != null && targetFileExt.equals("docx")) {
         // The forward slash is replaced by the client separator, so the folder uses that
         // platform's separator.
         return this.resolveTempDir(targetFile) + platformSeparator + "word/media".replace("/", platformSeparator);
      } else {
         // For example, "/out/report.html" gives "/out/files" with the asset folder flag set and
         // "/out/report_files" without it.
         return this.useAssetFolder ? PathUtil.combine(PathUtil.getParent(targetFile), "files") : FlStringUtil.subStringBeforeLast(targetFile, ".") + "_files";
      }
   }

   // Tries up to ten times to obtain a temporary directory.
   public String resolveTempDir(String tempFile) {
      // Once tempDir is non-null the loop is skipped, so later calls return the cached directory.
      // If every attempt yields null, null is returned.
      for(int i = 0; this.tempDir == null && i < 10; ++i) {
         this.tempDir = TempDirProvider.getInstance().createTempDir();
      }

      return this.tempDir;
   }

   public ReportOutputConfig setUseRelativePaths(boolean useRelativePaths) {
      this.useRelativePaths = useRelativePaths;
      return this;
   }

   public boolean isUseRelativePaths() {
      return this.useRelativePaths;
   }
}
