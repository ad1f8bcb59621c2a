/*
 * Reports a function feature. createFeature records the tag, disables settings for interpolation
 * functions and accepts only the BRIEF, INTERMEDIATE and COMPLETE levels. report writes nothing
 * for inactive functions. A case-set function gets a summary table with its case names, followed
 * by one child section per child function. Any other function gets a single table. addFunctionRow
 * builds each table and optional image.
 */
package com.zentaria.report.feature;

import com.zentaria.core.function.CaseSetFunction;
import com.zentaria.core.function.FunctionOperation;
import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportSink;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

public class FunctionSection extends BaseReport {

    public FunctionSection() {
    }

    @Override
    public ReportFeature createFeature(ReportFeature root, ReportOperationID opId, ModelEntity e) {
        ReportFeature rf = super.createFeature(root, opId, e);
        FunctionFeature fe = (FunctionFeature) e;
        rf.set("noderef", fe.getTag());

        if (fe.getType().equals("Interpolation")) {
            // This only sets the stored default for new interpolation features. report reads the
            // flag again from the feature.
            rf.set("includesettings", false);
        }

        // Any other level throws a RuntimeException that names the level and the root's operation
        // ID. All three accepted levels return the same feature.
        switch (getLevel(root)) {
            case BRIEF:
            case INTERMEDIATE:
            case COMPLETE:
                return rf;
            default:
                throw new RuntimeException("Undefined report output at level " + getLevel(root) + " for feature type " + root.getOperationID() + ".");
        }
    }

    @Override
    public void report(ReportFeature rf, ReportSink sink) {
        super.report(rf, sink);
        FunctionFeature fe = (FunctionFeature) rf.getPropertyReference("noderef");
        if (fe == null) {
            return;
        }

        if (fe.isActive()) {
            // A null image type is the signal that stops addFunctionRow from adding images.
            String imgtype = rf.getBoolean("includeimage") ? ReportUtil.getImageType(rf) : null;
            boolean includesettings = rf.getBoolean("includesettings");

            CaseSetFunction caseSet = getCaseSet(fe);
            if (caseSet != null) {
                // The case set's settings get listed first.
                DataTable t = addFunctionRow(sink, null, fe, "", null, includesettings);
                // Add the case names. Here we do not show the image.
                t.addRow(FlLocale.getString("Cases"), FlStringUtil.delimitedString(caseSet.getCaseNames(fe), ", "));

                for (PropFeature pf : fe.feature()) {
                    // Each child is cast to FunctionFeature. The case set's prefix for the parent
                    // is put in front of the child's function name and image file name.
                    addFunctionRow(sink, pf.label(), (FunctionFeature) pf, caseSet.getPrefix(fe), imgtype, includesettings);
                }
            } else {
                addFunctionRow(sink, null, fe, "", imgtype, includesettings);
            }
        }
    }

    /**
     * Returns the operation as a CaseSetFunction, or null when the operation is not one. A null
     * operation also fails both instanceof checks and gives null.
     */
    public static CaseSetFunction getCaseSet(PropFeature pe) {
        IOperation op = pe.getOperation();
        if (op instanceof FunctionOperation) {
            FunctionOperation fun = (FunctionOperation) op;
            if (fun instanceof CaseSetFunction) {
                return (CaseSetFunction) fun;
            }
        }
        return null;
    }

    /**
     * Returns null for an inactive feature, so inactive children in a case set add nothing.
     */
    private DataTable addFunctionRow(ReportSink sink, String label, FunctionFeature fe, String prefix, String imgtype, boolean includesettings) {
        if (!fe.isActive()) {
            return null;
        }

        ReportSink target = sink;

        // A labeled row gets its own child node only when the sink is a NumberedNode. Otherwise it
        // is written straight into the given sink.
        if (label != null && sink instanceof NumberedNode) {
            target = ((NumberedNode) sink).addChild(label);
        }

        DataTable t = target.addTable("");
        t.addRow(FlLocale.getString("Function_name"), prefix + fe.getString("funcname"));
        t.addRow(FlLocale.getString("Function_type"), FlLocale.getString(fe.getDefaultName()));

		// Example: with an empty prefix, tag f1 and type png, the file is function_f1.png. The
		// image is also skipped when the feature's plot arguments are not valid.
		if (imgtype != null && PropertyReportWriter.hasValidPlotArgs(fe))
        {
			target.addImage("function_" + prefix + fe.getTag() + "." + imgtype, fe.label());
        }
        
		if (includesettings)
        {
			PropertyReportWriter.writeSettings(target, fe);
        }
        
		return t;
    }
}
