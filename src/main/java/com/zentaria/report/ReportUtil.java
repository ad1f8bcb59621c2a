/*
 * Static helpers that drive report and document generation: they work out where the output file
 * goes, fill in the shared ReportOutputConfig, walk the report feature tree, and number sections
 * and tables of contents. Two static fields, the output config and the last registered URI scheme,
 * hold state that every caller in the process shares. configureReport is meant to run before
 * prepareReportFile, because resolveReportFilePath reads the asset-folder, single-file and preview
 * flags that configureReport sets. reset clears both fields, and getReportWriter recreates the
 * config lazily. The tree helpers climb through getContainer().getContainer(), because a feature's
 * direct container is a feature list whose own container is the owning feature.
 */
package com.zentaria.report;

import com.zentaria.applapi.ApiHandle;
import com.zentaria.applapi.MultiphysicsApi;
import com.zentaria.applapi.variables.VariableDB;
import com.zentaria.model.dbimodel.DatasetFeature;
import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.GeomSubsequence;
import com.zentaria.model.dbimodel.Model;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PrimitiveModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ReportFeatureList;
import com.zentaria.model.dbimodel.Selection;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.physics.MultiphysicsCoupling;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.operations.IDatasetOperation;
import com.zentaria.model.operations.operationID.DatasetOperationID;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.model.util.ApplicationUtil;
import com.zentaria.model.util.ModelType;
import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.report.classes.ReportImageFormat;
import com.zentaria.report.classes.ReportLevel;
import com.zentaria.report.classes.ReportOutputConfig;
import com.zentaria.report.classes.ReportResourceRef;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.FileManager;
import com.zentaria.util.classes.FlFileTypes;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.classes.SchemeRoot;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;

public class ReportUtil {

    /**
     * URI schemes that registerFileScheme recognises; the constant names are matched exactly
     * against the text before "://", so a scheme spelled any other way is rejected.
     */
    public static enum FileScheme {
        common,
        embedded,
        temp,
        upload,
        user
    }

    /**
     * Scheme most recently registered with the FileManager; when the same scheme comes up again,
     * registration is skipped. reset clears it.
     */
    private static String lastFileScheme = null;
    /**
     * Shared output settings for the report being built; configureReport fills its flags and the
     * path helpers read them. After reset the field is null until getReportWriter runs again.
     */
    private static ReportOutputConfig outputConfig = new ReportOutputConfig();

    /**
     * Lazily recreates the config when reset has cleared it, so this getter never returns null
     * even though other methods read the field directly.
     */
    public static ReportOutputConfig getReportWriter() {
        if (outputConfig == null) {
            outputConfig = new ReportOutputConfig();
        }
        return outputConfig;
    }

    /**
     * Drops the config and the cached scheme; the next getReportWriter builds a fresh config with
     * its default flags, and the next scheme seen is registered again.
     */
    public static void reset() {
        outputConfig = null;
        lastFileScheme = null;
    }

    /**
     * Resolves the output path, stores it as the config's source path and checks that it can be
     * written. The write check is skipped in preview and for docx output; if the check fails,
     * IdSource is cleared before Failed_to_create_file is thrown with the path attached. In
     * single-file mode outside preview, the path is passed to ApplicationUtil.dirtyReport.
     */
    public static void prepareReportFile(ReportFeature f) throws FlException {
        String reportPath = resolveReportFilePath(f);
        outputConfig.setSourcePath(reportPath);
        if (!outputConfig.isPreviewEnabled() && !"docx".equals(getReportFormat(f)) && !PathUtil.canWrite(reportPath)) {
            IdSource.clear();
            FlException fe = new FlException("Failed_to_create_file");
            fe.addParameterPair("File", reportPath);
            throw fe;
        }
        if (outputConfig.isSingleFile() && !outputConfig.isPreviewEnabled()) {
            ApplicationUtil.dirtyReport(reportPath);
        }
    }

    /**
     * Sets the config flags from the feature: single-file for application models, document style
     * when the root is not a plain report, asset folder only for the plugin docformat outside
     * preview, and print when image output is required. In the plugin case it checks the project
     * name and builds the ReportResourceRef; for other document formats it requires a document
     * name unless previewing.
     */
    public static void configureReport(ReportFeature f) {
        boolean isAppModel = f.getModel().getModelType() == ModelType.APPLICATION_MODEL;
        boolean isInsideReport = isInsideReport(f);
        outputConfig = getReportWriter();

        outputConfig.setSingleFile(isAppModel).setDocumentStyle(isInsideReport).
                setUseAssetFolder(
                        !outputConfig.isPreviewEnabled() &&
                        f.hasProperty("docformat") && f.getString("docformat").equals("plugin")).
                setPrint(isImageOutputRequired(f));

        if (outputConfig.isDocumentStyle()) {
            if (outputConfig.isUseAssetFolder()) {
                // Whether temporary files are kept follows the same doapi flag that isDocumentApi
                // reads from the root.
                outputConfig.setKeepTemp(f.getBoolean("doapi"));
                String version = f.getString("plugin.version");
                String prefix = f.getString("plugin.prefix");
                // A single trailing dot is dropped from the prefix, e.g. "a.b." becomes "a.b".
                if (prefix.endsWith(".")) {
                    prefix = prefix.substring(0, prefix.length() - 1);
                }
                String name = f.getString("plugin.name");
                // Empty names and names containing spaces are rejected before any preference is
                // written.
                if (name.length() == 0) {
                    throw new FlException("Help_project_name_must_not_be_empty");
                }
                if (name.contains(" ")) {
                    throw new FlException("Help_project_name_must_not_contain_spaces");
                }
                Preferences.getInstance().setPreference(
                        "physicsbuilder.documentation.plugin.version", version);
                ReportResourceRef r = new ReportResourceRef(prefix, name,
                        f.getString("plugin.title"), version);
                // Three cases: "custom" takes both the label and the anchor from the custom
                // properties; "none" leaves both empty; any other value x becomes the suffix x
                // with the label "com.zentaria.help.x".
                String linksTo = f.getString("plugin.linkanchor");
                String label = "";
                if (linksTo.equals("custom")) {
                    label = f.getString("plugin.customlinkname");
                    linksTo = f.getString("plugin.customlinkanchor");
                } else if (!linksTo.equals("none")) {
                    label = "com.zentaria.help." + linksTo;
                } else {
                    linksTo = "";
                }
                r.setLabel(label);
                r.setSuffix(linksTo);
                outputConfig.setResource(r);
            } else {
                // The name property is looked up as the docformat value followed by "docname",
                // e.g. "htmldocname" for html. A name is needed only outside preview; when it is
                // missing, IdSource is cleared and the error is thrown.
                if (outputConfig.isPreviewEnabled() ||
                        f.getString(f.getString("docformat") + "docname").length() != 0) {
                    return;
                }
                IdSource.clear();
                throw new FlException("Document_name_must_not_be_empty");
            }
        }
    }

    /**
     * Reads the config's preview-path getter; copyReportResources, checkDocxNotLocked and
     * changeExtensionForVersion all build on this value.
     */
    public static String getReportFilePath() {
        return outputConfig.getPreviewPath();
    }

    /**
     * Gives the file name part of the files folder, not of the report file itself.
     */
    public static String getReportFileName() {
        return PathUtil.getFileName(getReportDirectory());
    }

    public static String getReportDirectory() {
        return outputConfig.getFilesFolder();
    }

    /**
     * Picks the output path by one of two routes. Documents, whose root has a docformat property,
     * build it from the per-format directory plus either the resource's page name (asset folder)
     * or the document name. Reports build it from filename and reportdirectory and add the
     * extension for their format. resolveFilePath anchors relative results at the model's folder,
     * and the chosen directory is remembered in preferences when it is writable and this is not a
     * preview.
     */
    private static String resolveReportFilePath(ReportFeature f) {
        String fileName;
        String sep = getClientSeparator();
        ReportFeature rootFeature = getRootReportFeature(f);
        String docFormat;
        String path;
        String dir;
        String docs;
        boolean remote = false;
        if (rootFeature.hasProperty("docformat")) {
            docFormat = rootFeature.getString("docformat");
            path = docFormat + "docdirectory";
            dir = rootFeature.getString(path);
            // The asset folder layout is dir/qualifiedName/pageName.html, or dir/pageName.html for
            // the document API; e.g. dir "out", qualified name "a.b" and page "Intro" give
            // "out/a.b/Intro.html" with separator "/". The resolved parent folder becomes the
            // resource tag.
            if (outputConfig.isUseAssetFolder()) {
                boolean isDocApi = isDocumentApi(f);
                ReportResourceRef r = outputConfig.getResource();
                String pageName = r.getDisplayName();
                StringBuilder sb = new StringBuilder();
                sb.append(dir);
                sb.append(dir.equals("") ? "" : sep);
                sb.append(isDocApi ? "" : r.getQualifiedName() + sep);
                sb.append(pageName);
                sb.append(".html");
                fileName = resolveFilePath(sb.toString(), rootFeature, true);
                dir = PathUtil.getParent(fileName);
                outputConfig.getResource().setTag(dir);
            } else {
                // In preview, or when the format has no name property, the name becomes
                // "document_" plus the root tag and the format is forced to html. Otherwise the
                // stored name is cut by subStringBeforeLast at its last dot, and the format is
                // appended after a dot.
                if (outputConfig.isPreviewEnabled() ||
                        !rootFeature.hasProperty(docFormat + "docname")) {
                    docs = "document_" + rootFeature.tag();
                    docFormat = "html";
                } else {
                    docs = FlStringUtil.subStringBeforeLast(rootFeature.getString(docFormat + "docname"),
                            ".");
                }
                StringBuilder sb = new StringBuilder();
                sb.append(dir);
                sb.append(dir.equals("") ? "" : sep);
                sb.append(docs);
                sb.append(".");
                sb.append(docFormat);
                fileName = resolveFilePath(sb.toString(), rootFeature, true);
            }
            // The key embeds the format, which may have been forced to html above, e.g.
            // "physicsbuilder.documentation.html.directory". isWritableFilePath can create parent
            // folders as a side effect.
            if (!outputConfig.isPreviewEnabled() && isWritableFilePath(fileName)) {
                Preferences.getInstance().setPreference(
                        "physicsbuilder.documentation." + docFormat + ".directory", dir);
            }
        } else {
            FlFileTypes fileTypeSpec;
            String format;
            // An absolute file name, a report directory that does not exist, or single-file mode
            // skips joining with reportdirectory; the name is then tested for being a managed or
            // URI-scheme path, and either result marks the output remote.
            fileName = rootFeature.getString("filename").trim();
            path = rootFeature.getString("reportdirectory");
            if (!PathUtil.isDirectory(path) || PathUtil.isAbsolute(fileName)
                    || outputConfig.isSingleFile()) {
                remote = FileManager.getInstance().isManaged(fileName) || registerFileScheme(fileName);
            } else {
                // An empty file name becomes "Untitled" before it is joined with the directory; if
                // the parent folder cannot be made, Failed_to_create_directory is thrown with that
                // path.
                if ("".equals(fileName)) {
                    fileName = "Untitled";
                }
                String filePath = PathUtil.combine(path, fileName);
                String parentDir = PathUtil.getParent(filePath);
                if (!PathUtil.mkdirs(parentDir)) {
                    FlException e = new FlException("Failed_to_create_directory");
                    e.addParameterPair("Path", parentDir);
                    throw e;
                }
                fileName = filePath;
            }
            // Only html, xml and docx are accepted; any other format raises a RuntimeException,
            // not an FlException.
            format = rootFeature.getString("format");
            if (format.equals("html")) {
                fileTypeSpec = new FlFileTypes(FlFileTypes.Type.REPORT_HTML);
            } else if (format.equals("xml")) {
                fileTypeSpec = new FlFileTypes(
                        FlFileTypes.Type.REPORT_XML);
            } else if (format.equals("docx")) {
                fileTypeSpec = new FlFileTypes(
                        FlFileTypes.Type.REPORT_DOCX);
            } else {
                throw new RuntimeException("Unknown report file type.");
            }
            outputConfig.setRemote(remote);
            // An empty name, or a name equal to its own suffix, falls back to "Untitled" before
            // FlFileTypes adds the format's extension.
            String name = PathUtil.getFileName(fileName);
            if (!"".equals(name) && !name.equals(FlFileUtil.getSuffix(name))) {
                docs = fileName;
            } else {
                docs = "Untitled";
            }
            // resolveFilePath gets the feature itself rather than the root, and isWritable false,
            // so an absolute path that cannot be written is kept rather than moved to the temp
            // folder.
            fileName = resolveFilePath(fileTypeSpec.addExtension(docs), f,
                    false);
            // The report directory preference is updated only for local, non-single-file,
            // non-preview output whose path is writable.
            if (!outputConfig.isPreviewEnabled() && isWritableFilePath(fileName)
                    && !remote && !outputConfig.isSingleFile()) {
                Preferences.getInstance().setPreference(
                        "results.report.directory", PathUtil.getParent(fileName));
            }
        }
        return fileName;
    }

    /**
     * A relative name is joined to the model file's folder, e.g. "out/r.html" with model
     * "/m/a.model" gives "/m/out/r.html". It goes to the temp directory, keeping only the file
     * name, when there is no feature, when the model has no file path, or when isWritable is set
     * and the model path cannot be written. An absolute name is kept unless isWritable is set and
     * the name cannot be written, in which case it also falls back to temp.
     */
    public static String resolveFilePath(String fileName, ReportFeature f, boolean isWritable) {
        String tempDir = PathUtil.getTempDirectory();
        if (!PathUtil.isAbsolute(fileName)) {
            if (f != null) {
                String modelPath = f.getModel().getFilePath();
                if (modelPath.length() <= 0 || (isWritable && !isWritableFilePath(modelPath))) {
                    return PathUtil.combine(tempDir, PathUtil.getFileName(fileName));
                }
                return PathUtil.combine(PathUtil.getParent(modelPath), fileName);
            }
            return PathUtil.combine(tempDir, PathUtil.getFileName(fileName));
        }
        if (isWritable && !isWritableFilePath(fileName)) {
            return PathUtil.combine(tempDir, PathUtil.getFileName(fileName));
        }
        return fileName;
    }

    /**
     * An existing path is judged by canWrite alone; for a new path the parent folders are created
     * first, so a false result can still leave new folders behind.
     */
    private static boolean isWritableFilePath(String fileName) {
        if (PathUtil.exists(fileName)) {
            return PathUtil.canWrite(fileName);
        }
        String dir = PathUtil.getParent(fileName);
        return PathUtil.mkdirs(dir) && PathUtil.canWrite(fileName);
    }

    public static String getModelFolder(PropFeature f) {
        String pathOfModelFeature = f.getModel().getFilePath();
        return PathUtil.toFolder(pathOfModelFeature);
    }

    /**
     * Report and document features are their own roots. Any other feature climbs two containers:
     * if the owner is a ReportFeature the search goes on from there, otherwise the feature counts
     * as its own root. A feature with no container gives null. E.g. section, then list, then
     * report returns the report.
     */
    public static ReportFeature getRootReportFeature(ReportFeature f) {
        if (f.getOperationID().equals(ReportOperationID.REPORT.id()) || f.getOperationID().equals(ReportOperationID.DOCUMENT.id())) {
            return f;
        }
        PrimitiveModelEntity container = f.getContainer();
        if (container == null) {
            return null;
        }
        PrimitiveModelEntity superContainer = container.getContainer();
        if (superContainer instanceof ReportFeature) {
            return getRootReportFeature((ReportFeature) superContainer);
        }
        return f;
    }

    /**
     * True only for a section inside a document whose tag, with trailing digits removed, equals
     * the DOCSECTION short name, e.g. that short name followed by "3".
     */
    public static boolean isDocumentSection(ReportFeature f) {
        if (f.getOperationID().equals(ReportOperationID.SECTION.id()) && isInsideReport(f) && FlStringUtil.removeTrailingDigits(f.getTag()).equals(ReportOperationID.DOCSECTION.getShortName())) {
            return true;
        }
        return false;
    }

    /**
     * Copies generated resources into the report folder only when a plain report has images
     * disabled; the IdSource entry for the report path is released in every case, and the result
     * is true when no copy was needed.
     */
    public static boolean copyReportResources(ReportFeature f) {
        boolean success = true;
        String reportPath = getReportFilePath();
        if (areImagesDisabled(f)) {
            success = copyFilesToReportDirectory(reportPath, f);
        }
        IdSource.release(reportPath);
        return success;
    }

    /**
     * Returns false when the destination cannot be created, when listing or copying throws, or
     * when nothing was found under the resource prefix. Files are placed in the destination by
     * file name alone, so equal names from different source folders map to the same destination
     * path.
     */
    private static boolean copyFilesToReportDirectory(String reportPath, ReportFeature f) {
        String prefix = IdSource.getResourcePath(reportPath);
        String destDirectory = getReportDirectory();
        if (!PathUtil.mkdirs(destDirectory)) {
            return false;
        }
        try {
            String[] files = FileManager.getInstance().listFiles(prefix, false, true, null, null);
            for (String file : files) {
                String destPath = PathUtil.combine(destDirectory, PathUtil.getFileName(file));
                FileManager.getInstance().copy(file, destPath);
            }
            return files.length > 0;
        } catch (Throwable th) {
            return false;
        }
    }

    /**
     * True only when the files folder exists and its listing has at least one entry.
     */
    public static boolean hasReportDirectoryFiles() {
        String dir = getReportDirectory();
        if (PathUtil.isDirectory(dir) && FileManager.getInstance().listFiles(dir, false, true, null, null).length > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for non-docx output or in preview, where no check applies, and true when the
     * docx path is absent or can be overwritten. An overwrite check that throws counts as locked,
     * and a locked file raises Failed_to_create_file with the path in the appended message.
     */
    public static boolean checkDocxNotLocked(ReportFeature r) throws FlException {
        boolean isDocx = "docx".equals(getReportFormat(r));
        if (!isDocx || outputConfig.isPreviewEnabled()) {
            return false;
        }
        String docxOut = getReportFilePath();
        boolean isLocked = false;
        if (PathUtil.exists(docxOut)) {
            try {
                isLocked = !PathUtil.canOverwrite(docxOut);
            } catch (FlException e) {
                isLocked = true;
            }
        }
        if (!isLocked) {
            return true;
        }
        FlException e = new FlException("Failed_to_create_file");
        e.appendMessage("The_report_file_X_is_open_in_another_program._Please_close_the_file_and_then_try_again#" + docxOut);
        throw e;
    }

    /**
     * Roots have no parent and give null; any other feature gives the owner two containers up,
     * cast to ReportFeature.
     */
    public static ReportFeature getParentReportFeature(ReportFeature particularFeature) {
        if (particularFeature.getOperationID().equals(ReportOperationID.REPORT.id()) ||
                particularFeature.getOperationID().equals(ReportOperationID.DOCUMENT.id())) {
            return null;
        }
        return (ReportFeature) particularFeature.getContainer().getContainer();
    }

    /**
     * Scans only the root's direct children and returns the first title page, or null when there
     * is none.
     */
    public static ReportFeature getTitlePageFeature(ReportFeature f) {
        ReportFeatureList<? extends PropFeature> siblings = getRootReportFeature(f).feature();
        for (PropFeature sibling : siblings) {
            if (sibling.getOperationID().equals(ReportOperationID.TITLEPAGE.id())) {
                return (ReportFeature) sibling;
            }
        }
        return null;
    }

    /**
     * Same direct-child scan as getTitlePageFeature, matching the TOC operation instead.
     */
    public static ReportFeature getTocFeature(ReportFeature f) {
        ReportFeatureList<? extends PropFeature> siblings = getRootReportFeature(f).feature();
        for (PropFeature sibling : siblings) {
            if (sibling.getOperationID().equals(ReportOperationID.TOC.id())) {
                return (ReportFeature) sibling;
            }
        }
        return null;
    }

    /**
     * The level text is upper-cased with the English locale so that valueOf matches the constant
     * name whatever the default locale; e.g. a stored "x" is looked up as "X", and a name with no
     * matching constant throws IllegalArgumentException.
     */
    public static ReportLevel getReportLevel(ReportFeature f) {
        ReportFeature rootReport = getRootReportFeature(f);
        if (rootReport.hasProperty("level")) {
            return ReportLevel.valueOf(rootReport.getString("level").toUpperCase(Locale.ENGLISH));
        }
        return ReportLevel.getDefault();
    }

    /**
     * False for a plain report root and for a feature with no root; true for any other root, such
     * as a document.
     */
    public static boolean isInsideReport(ReportFeature f) {
        ReportFeature reportFeature = getRootReportFeature(f);
        if (reportFeature == null || reportFeature.getOperationID().equals(ReportOperationID.REPORT.id())) {
            return false;
        }
        return true;
    }

    /**
     * True only for a document root whose doapi property is present and set.
     */
    public static boolean isDocumentApi(ReportFeature f) {
        ReportFeature rootFeature = getRootReportFeature(f);
        return rootFeature.getOperationID().equals(ReportOperationID.DOCUMENT.id())
                && rootFeature.hasProperty("doapi")
                && rootFeature.getBoolean("doapi");
    }

    /**
     * Reads prop from the owner two containers up, without resolving "parent" values.
     */
    public static String getParentString(PropFeature feature, String prop) {
        return ((PropFeature) feature.getContainer().getContainer()).getString(prop);
    }

    /**
     * Resolves the value "parent" by walking up the owners until a different value turns up or no
     * PropFeature owner is left; e.g. child "parent", section "parent", report "x" returns "x".
     * When the chain runs out, the literal "parent" is returned.
     */
    public static String getInheritedString(PropFeature feature, String prop) {
        String val = feature.getString(prop);
        PropFeature superContainer = ((PropFeature) feature.getContainer().getContainer());
        while (val.equals("parent") && superContainer != null) {
            val = superContainer.getString(prop);
            superContainer = superContainer.getContainer().getContainer() instanceof PropFeature ?
                    (PropFeature) superContainer.getContainer().getContainer() : null;
        }
        return val;
    }

    /**
     * Counts nesting by section: a root is 0, a section directly in it is 1, and its subsection is
     * 2. Any other feature type returns -1, so a section under such a feature gets -1 + 1 = 0.
     */
    public static int getSectionDepth(ReportFeature f) {
        String opId = f.getOperationID();
        if (opId.equals(ReportOperationID.REPORT.id()) || opId.equals(ReportOperationID.DOCUMENT.id())) {
            return 0;
        }
        if (!f.getOperationID().equals(ReportOperationID.SECTION.id())) {
            return -1;
        }
        return getSectionDepth((ReportFeature) f.getContainer().getContainer()) + 1;
    }

    /**
     * Only a plain report root can disable images; a document root always gives false.
     */
    public static boolean areImagesDisabled(ReportFeature f) {
        ReportFeature rootFeature = getRootReportFeature(f);
        if (rootFeature.getOperationID().equals(ReportOperationID.REPORT.id()) && rootFeature.getBoolean("disableimages")) {
            return true;
        }
        return false;
    }

    /**
     * imagesize is mapped to the enum constant by upper-casing it with the English locale.
     */
    public static ReportImageFormat getImageFormat(ReportFeature f) {
        return ReportImageFormat.valueOf(
                getRootReportFeature(f).getString("imagesize").toUpperCase(Locale.ENGLISH));
    }

    /**
     * bmp is replaced by png for docx output; every other type passes through unchanged.
     */
    public static String getImageType(ReportFeature f) {
        String type = getRootReportFeature(f).getString("imagetype");
        if (type.equals("bmp") && !isNotDocxFormat(f)) {
            type = "png";
        }
        return type;
    }

    public static boolean isNotDocxFormat(ReportFeature r) {
        return !getReportFormat(r).equals("docx");
    }

    /**
     * When the list belongs to a section, numbering starts from that section's own number, so
     * renumbering a subtree keeps its prefix; e.g. under section {2,1} the first child section
     * becomes {2,1,1}. Otherwise numbering starts from an empty prefix.
     */
    public static void numberSections(ReportFeatureList<?> reportFeatures) {
        int[] currentSectionNumber = new int[0];
        ReportFeature container = (ReportFeature) reportFeatures.getContainer();
        if (container.getOperationID().equals(ReportOperationID.SECTION.id())) {
            currentSectionNumber = container.getIntArray("sectionnumber");
        }
        numberSectionsRecursive(reportFeatures, currentSectionNumber);
    }

    /**
     * Only active sections get a number and advance the counter, so inactive ones leave no gap;
     * e.g. active, inactive, active gives 1 and 2. Children of inactive sections are not visited.
     * Each numbered section's children are numbered recursively, with its new number as their
     * prefix.
     */
    private static void numberSectionsRecursive(ReportFeatureList<? extends PropFeature> reportFeatures,
            int[] currentSectionNumber) {
        int order = 0;
        for (PropFeature feature : reportFeatures) {
            if (feature.isActive() && feature.getOperationID().equals(ReportOperationID.SECTION.id())) {
                order++;
                // E.g. prefix {2} and order 3 concatenate to {2,3}.
                int[] newSectionNumber = ArrayUtil.concat(new int[][]{currentSectionNumber, {order}});
                feature.set("sectionnumber", newSectionNumber);
                ReportFeatureList<? extends PropFeature> childFeatures = (ReportFeatureList) feature.getFeature();
                numberSectionsRecursive(childFeatures, newSectionNumber);
            }
        }
    }

    /**
     * Counts the TBL and TABLE siblings up to and including the one whose tag matches f, then
     * passes that count with the parent's section number to ArrayUtil.fill. If no tag matches,
     * every table in the list is counted.
     */
    public static int[] getSectionNumberForTable(PropFeature f) {
        int order = 0;
        int[] sectionNumber = getParentReportFeature((ReportFeature) f).getIntArray("sectionnumber");
        ReportFeatureList<? extends PropFeature> features =
                (ReportFeatureList) f.getContainer();
        Iterator<? extends PropFeature> it = features.iterator();
        while (it.hasNext()) {
            PropFeature currFeature = it.next();
            if (currFeature.getOperationID().equals(ReportOperationID.TBL.id()) ||
                    currFeature.getOperationID().equals(ReportOperationID.TABLE.id())) {
                order++;
            }
            if (currFeature.getTag().equals(f.getTag())) {
                break;
            }
        }
        ArrayUtil.fill(sectionNumber, order, sectionNumber.length);
        return sectionNumber;
    }

    /**
     * Builds a new array with defaultFileName first, then the parent's childdefaults; e.g. "a" and
     * {"b","c"} give {"a","b","c"}.
     */
    public static String[] prependChildDefaults(String defaultFileName, PropFeature parentFeature) {
        String[] childDefaults = parentFeature.getStringArray("childdefaults");
        String[] newDefaults = new String[childDefaults.length + 1];
        newDefaults[0] = defaultFileName;
        System.arraycopy(childDefaults, 0, newDefaults, 1, childDefaults.length);
        return newDefaults;
    }

    /**
     * Each number is followed by a dot, e.g. {2,1,3} gives "2.1.3.", and an empty array gives the
     * empty string.
     */
    protected static String formatSectionNumber(int[] sectionNumber) {
        String numberText = "";
        for (int i = 0; i < sectionNumber.length; i++) {
            numberText += sectionNumber[i] + ".";
        }
        return numberText;
    }

    /**
     * enumlevel is mapped to its index in levels, so "none" gives 0 and no numbers, while "all"
     * (index 7) is raised to 999 so numbering never runs out. levels must parse as an int. History
     * is disabled around the write to toc and enabled again after it.
     */
    public static void updateTableOfContents(ReportFeature tocFeature) {
        ReportFeature particularFeature = (ReportFeature) tocFeature.getContainer().getContainer();
        String enumLevel = particularFeature.getString("enumlevel");
        String[] levels = {"none", "level1", "level2", "level3", "level4", "level5", "level6", "all"};
        int currentSectionLevel = FlStringUtil.indexOf(levels, enumLevel);
        if (currentSectionLevel == levels.length - 1) {
            currentSectionLevel = 999;
        }
        int depth = Integer.parseInt(tocFeature.getString("levels"));
        StringBuffer contents = appendTocEntries(new StringBuffer(), particularFeature, depth, currentSectionLevel, "");
        tocFeature.getModel().hist().disable();
        tocFeature.set("toc", contents.toString());
        tocFeature.getModel().hist().enable();
    }

    /**
     * Each level lowers both depth and the numbering level by one. Depth 0 stops the recursion,
     * and a numbering level of 0 or less leaves the number column empty while headings still
     * appear. The number column is padded to 12 characters plus 4 per existing number part, e.g.
     * prefix "2.1." gives width 20, so deeper entries are indented further. As in
     * numberSectionsRecursive, only active sections are counted.
     */
    private static StringBuffer appendTocEntries(StringBuffer contents, ReportFeature parentFeature, int depth,
            int currentSectionLevel, String sectionNumber) {
        if (depth == 0) {
            return contents;
        }
        ReportFeatureList<? extends PropFeature> features = parentFeature.feature();
        StringTokenizer st = new StringTokenizer(sectionNumber, ".");
        int sectionPrefixLength = st.countTokens() * 4;
        int order = 0;
        for (PropFeature currFeature : features) {
            if (currFeature.isActive() && currFeature.getOperationID().equals(ReportOperationID.SECTION.id())) {
                order++;
                String heading = currFeature.getString("heading");
                String sectionId = currentSectionLevel > 0 ?
                        sectionNumber + order + "." : "";
                contents.append(FlStringUtil.padRight(sectionId, ' ', 12 + sectionPrefixLength) + FlLocale.capitalize(heading) + "\n");
                contents = appendTocEntries(contents, (ReportFeature) currFeature, depth - 1, currentSectionLevel - 1, sectionNumber + order + ".");
            }
        }
        return contents;
    }

    /**
     * Casts the coupling's stored object to MultiphysicsApi and creates its API with the linked
     * study feature, which may be null.
     */
    public static ApiHandle getMultiphysicsCouplingApi(MultiphysicsCoupling mphFeature) {
        MultiphysicsApi mph = (MultiphysicsApi) ((Object) mphFeature.getMultiphysicsCoupling());
        return mph.createApi(findLinkedStudyFeature(mphFeature), mphFeature, null);
    }

    /**
     * The study reference is read from the property named by VariableDB.ApiRes.by and has the form
     * study/feature, e.g. "std1/stat" selects feature stat in study std1. Only the first slash
     * splits, so "a/b/c" looks for feature "b/c". Returns null for other entity types, for a path
     * with no slash, and when either name is not found.
     */
    public static StudyFeature findLinkedStudyFeature(ModelEntity object) {
        String property = VariableDB.ApiRes.by.name();
        String studyPath;
        if (object instanceof Physics) {
            studyPath = ((Physics) object).prop(property).getString(property);
        } else if (object instanceof PhysicsFeature) {
            studyPath = ((PhysicsFeature) object).getString(property);
        } else if (object instanceof MultiphysicsCoupling) {
            studyPath = ((MultiphysicsCoupling) object).hasProperty(property) ?
                    ((MultiphysicsCoupling) object).getString(property) : "";
        } else {
            return null;
        }
        StudyFeature feature = null;
        int pos = studyPath.indexOf('/');
        if (pos >= 0) {
            String studyName = studyPath.substring(0, pos);
            String featureName = studyPath.substring(pos + 1);
            Model model = object.getModel();
            if (model.study().index(studyName) >= 0) {
                Study study = model.study(studyName);
                if (study.feature().index(featureName) >= 0) {
                    feature = study.feature(featureName);
                }
            }
        }
        return feature;
    }

    /**
     * Joins tags from the root down with underscores, e.g. root "rpt1", section "sec2" and table
     * "tbl1" give "rpt1_sec2_tbl1".
     */
    public static String getFeaturePath(ReportFeature f) {
        if (f.getOperationID().equals(ReportOperationID.REPORT.id())
                || f.getOperationID().equals(ReportOperationID.DOCUMENT.id())) {
            return f.getTag();
        }
        return getFeaturePath((ReportFeature) f.getContainer().getContainer()) + "_" + f.getTag();
    }

    /**
     * The format is always read from the root feature.
     */
    public static String getReportFormat(ReportFeature feature) {
        return getRootReportFeature(feature).getString("format");
    }

    /**
     * docx always needs images; for any other format, only a plain report root with htmlprint set
     * needs them. E.g. an html report with htmlprint off, or any document, returns false.
     */
    public static boolean isImageOutputRequired(ReportFeature f) {
        if (!getReportFormat(f).equals("docx")) {
            boolean isMasterReportDocument = isInsideReport(f) ||
                    !getRootReportFeature(f).getBoolean("htmlprint");
            if (isMasterReportDocument) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the resolution preference when images are needed and 96 otherwise; the preference must
     * parse as an int.
     */
    public static int getImageResolution(ReportFeature f) {
        if (isImageOutputRequired(f)) {
            return Integer.parseInt(Preferences.getInstance().getPreference(
                    "results.report.imageresolution"));
        }
        return 96;
    }

    /**
     * Puts the clipped version in front of the extension after the last dot, e.g. "r.html" with v
     * "1.2.3" and navigation depth 2 gives "r.1.2.html".
     */
    public static String changeExtensionForVersion(String v) {
        String name = getReportFilePath();
        int pos = name.lastIndexOf('.');
        String ext = name.substring(pos + 1);
        String root = name.replace("." + ext, "." + truncateToMaxDepth(v) + ext);
        return root;
    }

    public static String getFileNameFor(String v) {
        return PathUtil.getFileName(changeExtensionForVersion(v));
    }

    /**
     * Keeps at most navigation-depth tokens, each followed by a dot; e.g. "3.1.4" with depth 2
     * gives "3.1.", and depth 0 gives "".
     */
    public static String truncateToMaxDepth(String v) {
        String clipped = "";
        StringTokenizer st = new StringTokenizer(v, ".");
        for (int i = 0; st.hasMoreTokens() && i < outputConfig.getNavigationDepth(); i++) {
            clipped += st.nextToken() + ".";
        }
        return clipped;
    }

    /**
     * Tries prefix plus "temp.tmp", then appends 0, 1, 2 and so on until no such file exists; e.g.
     * with "temp.tmp" and "temp.tmp0" present it returns "temp.tmp1". Only a File object is built
     * here; nothing is written to disk.
     */
    public static File createTempFile(String prefix) {
        File f = new File(prefix + "temp.tmp");
        int same = 0;
        while (f.exists()) {
            f = new File(prefix + "temp.tmp" + same++);
        }
        return f;
    }

    public static String withHttpPrefix(String prefix) {
        if (prefix.startsWith("http://") || prefix.startsWith("https://")) {
            return prefix;
        }
        return "http://" + prefix;
    }

    /**
     * A dataset that shows a selection must have a non-empty one. The plot check uses the larger
     * of the dataset's own and its source's space dimension, e.g. 2 and 3 give 3, and needs both
     * preview support for the operation ID and at least one plot type.
     */
    public static boolean hasPreviewPlot(DatasetFeature datasetFeature) {
        if (datasetFeature.isShowSelection()) {
            Selection s = datasetFeature.getSelection();
            if (s == null || s.isEmpty()) {
                return false;
            }
        }
        IDatasetOperation dataset = (IDatasetOperation) datasetFeature.getOperation();
        int sdim = dataset.getSDim();
        int dim = dataset.getSourceSDim();
        if (dim > sdim) {
            sdim = dim;
        }
        return DatasetOperationID.supportsPreviewPlot(dataset.getID()) && dataset.getPlotTypes(sdim).length > 0;
    }

    // Registers a writable root for a new URI scheme; returns whether the path has a scheme.
    private static boolean registerFileScheme(String fileURI) {
        // A scheme equal to the cached one returns true without registering again, and a path with
        // no scheme returns false. Unknown names, embedded and upload are refused with exceptions.
        // common, user and temp are rooted in a random temp directory, or in the system temp
        // folder if that fails, and only then is the scheme cached.
        String scheme = getSchemeOf(fileURI);
        if (scheme == null || !scheme.equals(lastFileScheme)) {
            if (scheme != null) {
                FileScheme kind;
                try {
                    kind = FileScheme.valueOf(scheme);
                } catch (IllegalArgumentException iae) {
                    FlException afe = new FlException("Cannot_open_file_for_writing");
                    afe.addParameterPair("File_path", fileURI);
                    throw afe;
                }
                String dir;
                switch (kind) {
                    case embedded:
                        FlException afe2 = new FlException("Files_embedded_in_an_application_are_read-only");
                        afe2.addParameterPair("URI", fileURI);
                        throw afe2;
                    case common:
                    case user:
                    case temp:
                        try {
                            dir = SystemUtil.getRndTmpDirPath();
                        } catch (IOException ioe) {
                            dir = System.getProperty("java.io.tmpdir");
                        }
                        FileManager.getInstance().register(new SchemeRoot(kind.name(), new File(dir)));
                        break;
                    case upload:
                        FlException afe3 = new FlException("Cannot_open_file_for_writing");
                        afe3.addParameterPair("File_path", fileURI);
                        throw afe3;
                }
                lastFileScheme = scheme;
                return true;
            }
            return false;
        }
        return true;
    }

    private static String getSchemeOf(String fileURI) {
        int p = fileURI != null ? fileURI.indexOf("://") : -1;
        if (p <= 0) {
            return null;
        }
        return fileURI.substring(0, p);
    }

    /**
     * Returns the remote flag that resolveReportFilePath stores in the config.
     */
    public static boolean isReportBuildEnabled() {
        return outputConfig.isRemote();
    }

    public static String getClientSeparator() {
        return SystemUtil.getClientFileSeparator();
    }

    public static String makeTempReportUri(ReportFeature feature, String savePath) {
        String fileNameForTempUri = PathUtil.getFileName(savePath);
        String extension = FlStringUtil.getExtension(fileNameForTempUri);
        if (extension != null && !"".equals(extension)) {
            fileNameForTempUri = fileNameForTempUri.substring(0, fileNameForTempUri.length() - extension.length() - 1);
        }
        if ("".equals(fileNameForTempUri)) {
            fileNameForTempUri = FlLocale.getString("Report") + feature.getString("reportnumber");
        }
        String uriString = "temp:///" + fileNameForTempUri + "." + feature.getString("format");
        if (savePath.length() > 0) {
            feature.set("filenametorestore", feature.getString("filename").trim());
        } else {
            feature.set("clearfilenameafterwards", true);
        }
        feature.set("filename", uriString);
        return uriString;
    }

    /**
     * && binds tighter than ||: a work plane is skipped in single-file mode or when it does not
     * support physics, and any subsequence is skipped in single-file mode. E.g. a work plane that
     * supports physics is kept outside single-file mode.
     */
    public static boolean isSkippedGeomSequence(GeomSequence sequence) {
        boolean isDocumentMode = getReportWriter().isSingleFile();
        return sequence.isWorkPlane() && (isDocumentMode || !sequence.supportsPhysics()) || (sequence instanceof GeomSubsequence) && isDocumentMode;
    }
}
