/*
 * Adds one image with its caption to the sink, choosing the file name by the "source" setting: a
 * plot group, an image export, or an external file. An external file is copied into the report
 * directory and registered first. A missing plot group or export reference skips the image without
 * output. An unreadable external file, a directory that cannot be created or a failed copy throws
 * FlException, and any other source throws RuntimeException.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.report.ImageSizeReader;
import com.zentaria.report.IdSource;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.classes.ReportImageItem;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.classes.FileTransfer;
import com.zentaria.util.classes.PathUtil;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlFileUtil;

import java.io.File;

public class ImageReport extends DefaultReportHandler
{

	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		String source = rf.getString("source");
		String caption = rf.getString("caption");
		String imageName = null;

		if (source.equals("plotgroup"))
		{
			ResultFeature plotGroup = (ResultFeature) rf.getPropertyReference("plotgroup");
			if (plotGroup == null)
				return;
			// Example: plot group tag pg1 with image type png gives plotgroup_pg1.png.
			imageName = "plotgroup" + "_" + plotGroup.getTag() + "." + ReportUtil.getImageType(rf);
		}
		else if (source.equals("fromexport"))
		{
			PropFeature exportImage = (PropFeature) rf.getPropertyReference("exportimage");
			if (exportImage == null)
			    return;
			final String exportImageExtension = exportImage.getString("imagetype");
            final String reportImageExtension = ReportUtil.getImageType(rf);
            // An export of type eps takes the report's image type as its extension; any other
            // export type keeps its own extension.
            String extension = exportImageExtension.equals("eps") ? reportImageExtension : exportImageExtension;
			imageName = "fromexport" + "_" + exportImage.getTag() + "." + extension;
		}
        else if (source.equals("external"))
        {
            String fileName = rf.getString("externalfile");
            File file = ModelInternalUtil.getExistingFileOrThrow(fileName, rf.getModel());

            if(file.canRead())
            {
                // The report directory must exist before the copy. When it cannot be created, the
                // directory path is added to the error only for a writer that is not remote.
                if(!PathUtil.ensureDirectory(ReportUtil.getReportDirectory()))
                {
                    FlException e = new FlException("Failed_to_create_directory");
                    if (!ReportUtil.getReportWriter().isRemote())
                        e.addParameterPair("Directory", ReportUtil.getReportDirectory());
                    throw e;
                }
                try
                {
                    String extension = FlFileUtil.getExtension(file.getName());
                    // The copied image gets a normalized extension.
                    imageName = "external" + "_" +ReportUtil.getFeaturePath(rf) + FlFileUtil.getExtension(
                    		file.getName().replace(extension,"." + ImageSizeReader.normalizeExtension(extension)));
                    // The item is registered before the copy. Any exception from building the
                    // item, registering it or copying is wrapped in one FlException that carries
                    // the file name.
                    ReportImageItem item = ReportImageItem.fromImageFile(file, imageName);
                    IdSource.register(item);

                    FileTransfer.getInstance().copyFile(file.getPath(),
                                                        PathUtil.resolve(ReportUtil.getReportDirectory(), imageName));
                }
                catch (Exception e)
                {
                    throw new FlException("Failed_to_copy_external_image_X_to_report#" + fileName, e);
                }
            }
            else
                throw new FlException("Failed_to_copy_external_image_X_to_report#" + fileName);
        }
		else
		{
			throw new RuntimeException("No support implemented for image source " + source + ".");
		}
		inSink.addImage(imageName, caption);
	}
}
