/*
 * Reports a material, whose tag createFeature stores under "noderef". report branches on the
 * material's operation type. For h it writes a case table and one labelled sub-report per child
 * material. For e it writes a link table and a sub-report with settings suppressed; anything else
 * gets a plain sub-report. addMaterialReport writes the image, selection and parameter table, then
 * settings, function tables and plots for each property group listed in the "children" matrix.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.FunctionFeature;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.PropFeature;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.classes.ReportLevel;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

import java.util.ArrayList;
import java.util.List;

public class MaterialReport extends BaseReport
{

    @Override
    public ReportFeature createFeature(ReportFeature parent, ReportOperationID inID, ModelEntity node)
	{
	    ReportFeature f = super.createFeature(parent, inID, node);
        f.set("noderef", ((Material)node).getTag());
        // The level is read from the parent. An unknown level throws here instead of producing an
        // empty section later.
        switch(getLevel(parent))
        {
        case BRIEF:
        case INTERMEDIATE:
        case COMPLETE:
            break;
        default:
            throw new RuntimeException("Undefined report output at level " + getLevel(parent) +
                    " for feature type " + parent.getOperationID() + ".");
        }
        return f;
	}
    
	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		super.report(rf, inSink);
		Material material =(Material) rf.getPropertyReference("noderef");
        // A missing or inactive material produces only the base output.
        if (material == null || !material.isActive())
            return;
		boolean image = rf.getBoolean("includeimage");
		
		IOperation op = material.getOperation();
		if (op instanceof com.zentaria.core.material.h)
		{
			com.zentaria.core.material.h matCase = (com.zentaria.core.material.h)op;
			// This branch requires a NumberedNode sink, which the labelled child sub-reports use
			// to create child nodes.
			DataTable table = ((NumberedNode)inSink).addTable("");

			table.addRow(FlLocale.getString("Cases"), 
					FlStringUtil.delimitedString(matCase.getCaseNames(material),", "));

			for(PropFeature child:material.feature())
			{
				// Child materials get no image and are not treated as linked. Inactive ones return
				// early inside addMaterialReport.
				addMaterialReport(inSink, child.label(), rf, (Material)child , false, false);
			}
		}
		// Linked
		else if (op instanceof com.zentaria.core.material.e)
		{
			
			com.zentaria.core.material.e link = (com.zentaria.core.material.e)op;
			DataTable dt = inSink.addTable(FlLocale.getString("Link_settings"));
			String linkValue = PropertyReportWriter.describeValue(
										link.getPropSet().getProperty("link").getCheck(),
										material.getString("link"));
			dt.addRow(FlLocale.getString("Material"), linkValue);

			// Passing true for inLink suppresses the parameter table and the property group
			// settings tables, while functions are still reported.
			addMaterialReport(inSink, null, rf, material, image, true);
		}
		// All explicit materials starts here
		else
			addMaterialReport(inSink, null, rf, material, image, false);
	}

    private void addMaterialReport(ReportSink inSink, String inLabel, ReportFeature rf,
		    Material mat, boolean inImage, boolean inLink) 
	{
        if (!mat.isActive())
            return;
	    ReportSink sink = inSink;
		// A label only takes effect on a NumberedNode sink. Otherwise output goes straight into
		// inSink with no sub-node.
		if (inLabel!=null && inSink instanceof NumberedNode)
		{
			NumberedNode node = (NumberedNode)inSink;
			sink = node.addChild(inLabel);
		}
		
		if (inImage)
			sink.addImage("material_" + mat.tag() + "." + ReportUtil.getImageType(rf), mat.label());

		// Selection
		if(rf.getBoolean("includeselection") && mat.hasSelection())
			PropertyReportWriter.writeSelection(mat.selection(), sink);

        // Linked material can't have settings
        if (!inLink && rf.getBoolean("includesettings"))
		{
            String[][] definedAndUsedParameters = mat.definedAndUsedParameters();
            // Each parameter row is shown as name, value and unit, taken from columns 0, 2 and 3.
            // Column 1 is not shown.
            if(definedAndUsedParameters != null && definedAndUsedParameters.length > 0)
			{
				DataTable dt = sink.addTable(FlLocale.getString("Material_parameters"));
				dt.setHeaders(new String[]{FlLocale.getString("Name"), FlLocale.getString("Value"), FlLocale.getString("Unit")});
				for(String[] row : definedAndUsedParameters)
					dt.addRow(row[0], row[2], row[3]);
			}
		}
		
        // Each row names a property group in column 0, with on/off flags for settings in column 1
        // and functions in column 2. The same matrix applies to every child material in the case
        // branch.
        String[][] properties = rf.getStringMatrix("children");
		for(String[] property:properties)
        {
            String propName = property[0];
            boolean settings = !inLink && property[1].equals(BooleanProp.OnOff.ON.toString());
			boolean functions = property[2].equals(BooleanProp.OnOff.ON.toString());

            MaterialModel model=(MaterialModel)mat.propertyGroup().get(propName);

			if (settings)
			{
            	List<String[]> rows = new ArrayList<String[]>();
                rows.addAll(PropertyReportWriter.parameterRows(model));
                if(!rows.isEmpty())
				{
					// The settings table is added only when parameterRows yields at least one row.
					// This cast also requires a NumberedNode sink.
					DataTable dt = ((NumberedNode)sink)
						.addTable(model.label()+" "+FlLocale.getString("Settings"));
                        String[] headers = new String[]{"Description", "Value"};
                        dt.setHeaders(headers);
                        for(String[] row : rows)
                        	dt.addRowTranslated(true,row);
					}
				}

			if (functions)
            {
                List<String[]> funcRows = new ArrayList<String[]>();
                List<String[]> imageRows = new ArrayList<String[]>();

                // Every function is listed, but only functions with valid plot arguments get an
                // image. For example, material mat1, group def, function an1 and type png give
                // material_mat1_def_an1.png.
                for(PropFeature func:model.func())
                {
					String funcName = func.getString("funcname");
					funcRows.add(new String[]{funcName, func.getType()});

					// Image?
                    if(PropertyReportWriter.hasValidPlotArgs((FunctionFeature)func))
					{
                        String image = "material_" + mat.tag() + "_" + model.tag() + "_" + 
                            func.tag() + "." + ReportUtil.getImageType(rf);
                        imageRows.add(new String[]{image, funcName});
					}
				}
				if(!funcRows.isEmpty()) 
				{
					DataTable dt = sink.addTable("Functions");
					dt.setHeaders(new String[]{FlLocale.getString("Function_name"), "Type"});
					for(String[] row : funcRows)
						dt.addRow(row);
				}
				if(!imageRows.isEmpty())
				{
					// Images follow the function table, in function order.
					for(String[] row : imageRows)
						sink.addImage(row[0], row[1]);
				}
			}
		}
	}
}
