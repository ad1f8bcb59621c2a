/*
 * Writes a complete HTML report. It supplies Section and TableOfContents nodes for the generic
 * report tree. Then write prepares the report directory and copies the stylesheet, navigation
 * icons and logo into it. It writes every top-level item in order, and finally publishes or
 * removes the result through RemoteFileService when the context asks for publishing.
 * writeStylesheet and writeLogo are helpers called before the items are written, and both fall
 * back to bundled resources when the user's file does not exist.
 */
package com.zentaria.report.html;

import com.zentaria.nativeutil.preferences.Preferences;
import com.zentaria.report.ReportContext;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.ReportWriter;
import com.zentaria.report.classes.ReportImageItem;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportBase;
import com.zentaria.report.node.TableContainer;
import com.zentaria.systemutils.SystemUtil;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.classes.RemoteFileService;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlFileUtil;
import com.zentaria.util.methods.FlStringUtil;
import com.zentaria.util.methods.PluginUtil;

import java.io.File;
import java.io.IOException;
import java.net.URL;

public class HtmlReport extends ReportBase {
	@Override
	protected NumberedNode createSection() {
		return new Section();
	}

	@Override
	protected TableContainer createTableOfContents() {
		return new TableOfContents();
	}

	@Override
	protected NumberedNode newNode(String title, int[] number) {
		return new Section(title, number);
	}

	@Override
	public void write(ReportContext context) throws IOException {
		ReportWriter writer = context.getWriter();
		String name = writer.getFileName();
		// Without an export target, output moves to a file named after the first item's section
		// number, so this path requires at least one item and a NumberedNode as the first.
		if(!ReportUtil.getReportWriter().hasExportTarget()) {
			// Get report name from first section
			NumberedNode section = (NumberedNode) items.get(0);
			String filename = ReportUtil.changeExtensionForVersion(section.getNumberString());
			writer = context.openWriter(filename);
		}
		try {
			String directory = ReportUtil.getReportDirectory();
			// A directory that cannot be created stops the report before anything is written, and
			// the error carries the directory as a parameter.
			if(!PathUtil.ensureDirectory(directory)) {
				FlException ex = new FlException("Failed_to_create_directory");
				ex.addParameterPair("Directory", directory);
				throw ex;
			}
			writeStylesheet(context);
			writer.beginDocument();
			int depth = ReportUtil.getReportWriter().getNavigationDepth() ;
			// The previous, next and up icons, each in an enabled and a disabled form, are copied
			// only when a navigation depth above zero is set.
			if (depth > 0) {
				String[] iconNames = new String[] { 
						"report_previous.png", "report_previous_disabled.png",
						"report_next.png", "report_next_disabled.png",
						"report_up.png", "report_up_disabled.png"
				};
				for(String iconName : iconNames) {
					String iconFile = PathUtil.joinPath(directory, iconName);
					File file = PathUtil.createFile(iconFile);
					URL url = PluginUtil.getResource("com.zentaria.resources", "icons/" + iconName);
					FlFileUtil.copyUrlToFile(url,file);
					PathUtil.recordFile(file, iconFile);
				}
			}
			if(context.isWriteLogo() 
					&& ReportUtil.getReportWriter().isLogoEnabled())
				writeLogo(writer);
			for(int i = 0; i < items.size(); i++) {
				context.enterChild(items, i);
				items.get(i).write(context);
			}
			// Sections may have switched to new files while writing, so the current writer is
			// fetched again before the document is ended.
			writer = context.getWriter();
			writer.endDocument();
		} catch(Throwable e) {
			// Any Throwable, errors included, is wrapped with the file name of the writer in use
			// when write began.
			throw new FlException("Failed_to_write_report_X#" + name, e);
		}
		// When the name is remote or the code runs under RWT, the report directory is published
		// under that name. If output moved to another file, the context's published files are
		// published along with it. Otherwise the name is removed from the remote service.
		if(context.isPublish()) {
			if(RemoteFileService.getInstance().isRemote(name) || SystemUtil.isRWT()) {
				String[] files = new String[] { ReportUtil.getReportDirectory() };
				if(!writer.getFileName().equals(name))
					files = FlStringUtil.concatArrays(files, context.getPublishedFiles());
				RemoteFileService.getInstance().publish(name, files);
			} else {
				RemoteFileService.getInstance().remove(name);
			}
		}
	}
	/**
	 * Copies the CSS file into the report directory.
	 * @param context report context
	 * @return path of the CSS file, or an empty string on failure
	 */
	protected static String writeStylesheet(ReportContext context) {
		// A user stylesheet that exists is downloaded under the standard name document.css or
		// report.css; otherwise the bundled file of that name is copied. Any exception gives an
		// empty string, which write ignores.
		String stylesheet = context.getStylesheet();
		String resource = ReportUtil.getReportWriter().isDocumentStyle()
				? "document.css" : "report.css";
		String directory = ReportUtil.getReportDirectory();
		String cssFile = PathUtil.joinPath(directory, resource);
		try {
			if(PathUtil.exists(stylesheet)) {
				RemoteFileService.getInstance().download(stylesheet, cssFile);
			} else {
				File file = PathUtil.createFile(cssFile);
				URL url = PluginUtil.getResource("com.zentaria.report", "html/" + resource);
				FlFileUtil.copyUrlToFile(url, file);
				PathUtil.recordFile(file, cssFile);
			}
		} catch(Exception e) {
			return "";
		}
		return cssFile;
	}
	private static boolean writeLogo(ReportWriter writer) {
		String directory = ReportUtil.getReportDirectory();
		boolean defaultLogo = false;
		Preferences p = Preferences.getInstance();
		String logoFile = p.getPreference("results.report.logo");
		String extension = FlFileUtil.getExtension(logoFile);
		// The copy keeps the user logo's extension, so a logo ending in .jpg is stored as logo.jpg
		// in the report directory.
		String logoName = "logo" + extension;
		try {
			String newLogoFile = PathUtil.joinPath(directory, logoName);
			File file;
			if(PathUtil.exists(logoFile)) {
				RemoteFileService.getInstance().download(logoFile, newLogoFile);
				file = PathUtil.toFile(newLogoFile);
			} else {
				// Use default image if user-defined image not found
				defaultLogo = true;
				// The default logo is always stored as logo.png, taken from the print or the
				// screen variant depending on the writer's print setting.
				logoName = "logo.png";
				logoFile = "icons/";
				logoFile += ReportUtil.getReportWriter().isPrint() 
						? "logo_print.png" 
						: "logo_screen.png";
				newLogoFile = PathUtil.joinPath(directory, logoName);
				file = PathUtil.createFile(newLogoFile);
				URL url = PluginUtil.getResource("com.zentaria.resources", logoFile);
				FlFileUtil.copyUrlToFile(url, file);
				PathUtil.recordFile(file, newLogoFile, false);
			}
			if(!PathUtil.exists(newLogoFile))
				return false;
			// The image item is created before the copied file may be deleted; the file is kept
			// when files are kept or report build is enabled.
			ReportImageItem image = ReportImageItem.fromImageFile(file, logoName);
			if(!PathUtil.isKeepFiles() && !ReportUtil.isReportBuildEnabled())
				file.delete();
			int width = image.getHtmlWidth();
			int height = image.getHtmlHeight();
			float printWidth = image.getPrintWidth();
			float printHeight = image.getPrintHeight();
			// A print size in inches overrides the HTML size at 96 DPI, for example 1.5 by 0.5
			// inches gives 144 by 48 pixels.
			if(printWidth > 0) {
				final int DPI = 96;
				width = Math.round(DPI * printWidth);
				height = Math.round(DPI * printHeight);
			}
			// Only the default logo is wrapped in a div and a link; a user logo is written as a
			// bare image.
			if(defaultLogo) {
				writer.openTag("div");
				writer.openTag("a", new String[] { "href", "http://www.vendor.example" });
			}
			// The image path is relative: the report directory's name plus the logo file name.
			String path = PathUtil.getDirectoryName(directory);
			path += '/';
			path += logoName;
			String style = "float:right;border:none";
			writer.writeImage(path, null, style, width, height);
			if(defaultLogo) {
				writer.closeTag("a");
				writer.closeTag("div");
			}
		} catch(IOException e) {
			// I/O failures make the method return false instead of aborting the report.
			return false;
		}
		return true;
	}
}
