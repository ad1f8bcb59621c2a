/*
 * Builds and renders report features that point at a plot group result. createFeature adds a new
 * PLOTGROUP report feature under the parent, gives it a unique tag and stores the result feature's
 * tag in "noderef". report later resolves that reference and adds one image. The image file name
 * is built from the referenced tag, and its caption is chosen by the "caption" setting.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.ResultFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.ReportSink;

/**
 * A report handler for Result features.
 * 
 * @see ReportOperationID#PLOTGROUP
 */
public class PlotGroupReport extends BaseReport {

    // Create a PlotGroup report feature
    @Override
    public ReportFeature createFeature(ReportFeature parent,
            ReportOperationID opId, ModelEntity child) {
        String operationId = ReportOperationID.PLOTGROUP.id();
        // The operation is created only to get its short name, which seeds a tag that is unique
        // among the parent's child features.
        IOperation ioperation = OperationManager.create(
                OperationType.REPORT, operationId);
        String newTag = parent.feature().uniquetag(
                ((IPostBaseOperation)ioperation).getShortName());
        ReportFeature result = parent.create(newTag, operationId);
        // The cast requires the child to be a ResultFeature; any other entity type throws
        // ClassCastException.
        result.set("noderef", ((ResultFeature) child).getTag());
        return result;
    }

    /**
     * Making a report: Plot group
     */
    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {
        // The base output is written before the reference check, so it still appears when the
        // referenced plot group no longer resolves.
        super.report(feature, reportSink);
        
        PropFeature noderef = (PropFeature) 
                feature.getPropertyReference("noderef");        
        if(noderef == null) { // No referenced node, nothing to do.
            return;
        }
        String caption;
        // "none" gives an empty caption, "pgtitle" uses the plot group's own title, and any other
        // value falls back to the "customcaption" string. For example, a plot group tagged "pg1"
        // with image type "png" gives the image name "plotgroup_pg1.png".
        if (feature.getString("caption").equals("none")) { // No caption
            caption = "";
        } else if (feature.getString("caption").equals("pgtitle")) { // Plot group title as caption
            caption = noderef.getString("title");
        } else {
            caption = feature.getString("customcaption"); // Custom caption
        }
        // Add image        
        reportSink.addImage("plotgroup_" + noderef.getTag()
                + "." + ReportUtil.getImageType(feature), caption);        
    }
}
