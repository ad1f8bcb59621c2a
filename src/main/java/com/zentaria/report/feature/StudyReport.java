/*
 * Reports the steps of a study. createFeature adds a STUDY report feature with a unique tag and
 * stores the study's tag as "noderef". report walks the "children" matrix and, for each step
 * switched ON, adds a numbered child node. That node holds comments, an optional geometric
 * nonlinearity setting, and a table or paragraph for frequency, parametric or transient steps. It
 * also holds tables of the active physics with their discretization and of the mesh used for each
 * geometry. A step node that ends up empty is removed again.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.GeomSequence;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.Study;
import com.zentaria.model.dbimodel.StudyFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.nativeutil.properties.Property;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.exceptions.FlException;
import com.zentaria.util.methods.FlLocale;
import com.zentaria.util.methods.FlStringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A report handler for study features.
 * 
 */
public class StudyReport extends BaseReport {

    // Create a study report feature
    @Override
    public ReportFeature createFeature(ReportFeature parent,
            ReportOperationID opId, ModelEntity child) {
        String operationId = ReportOperationID.STUDY.id();
        IOperation ioperation = OperationManager.create(OperationType.REPORT,
                operationId);
        String newTag = parent.feature().uniquetag(
                ((IPostBaseOperation)ioperation).getShortName());
        ReportFeature result = parent.create(newTag, operationId);
        // The cast requires the child entity to be a Study.
        result.set("noderef", ((Study) child).getTag());
        return result;
    }

    /**
     * Method for making a report of the study setting.
     */
    @Override
    public void report(ReportFeature feature, ReportSink reportSink) {
        super.report(feature, reportSink);
               
        // Go through the study's child features
        String[][] children = feature.getStringMatrix("children");
        // The loop below dereferences studyref whenever a step is switched on, so this handler
        // needs the reference to resolve.
        Study studyref = (Study) feature.getPropertyReference("noderef");

        String noderef = null;
        
        // Loop over children features
        for (String[] element : children) {
            // Each row is a step tag followed by its on/off value; the tag is used to look up the
            // step in the study's feature list.
            noderef = element[0];
                           
            if (element[1].equals(BooleanProp.OnOff.ON
                    .toString())) {
                
                StudyFeature child = (StudyFeature)studyref.getFeature().get(noderef);
                child.createPropSet();
                DataTable table;
          
                // Add study step                                  
                NumberedNode studystepnode = ((NumberedNode) reportSink).addChild(child.label());                
                // The sink must be a NumberedNode. The step node is created first so that all
                // further output for the step nests under it.
                addComments(child, feature, studystepnode);
                
                // Geometric nonlinearity
                if (child.hasProperty("geometricNonlinearity")) {
                                        
                        // The property is read from the operation's property set, which provides
                        // both a description, used as a localization key, and a value that
                        // formatPropertyValue turns into display text.
                        Property prop = child.getOperation().getPropSet().getFromAllProperty("geometricNonlinearity");
                        table = studystepnode.addTable(FlLocale.getString("Study_settings"));
                        table.setHeaders(new String[] {FlLocale.getString("Description"), FlLocale.getString("Value")});
                        table.addRow(FlLocale.getString(prop.getDescription()),
                                PropertyReportWriter.formatPropertyValue(prop, prop.getString()));                                                                 
                        
                }
                                
                // Add study step information
                if (child.type().equals("Frequency")) { // Frequency domain study
                                                           
                    // The "plist" string is shown as it is after the localized label; for example,
                    // a plist of "1 10 100" gives "Frequencies: 1 10 100" in an English locale.
                    String fs = child.getString("plist");                  
                    String fal = FlLocale.getString("Frequencies");
                    studystepnode.addParagraph(fal + ": " + fs);
                                        
                } else if (child.type().equals("Parametric")) { // Parametric study               
                                        
                    String[] pnames = child.getStringArray("pname");                                                                            
                    // When there are no parameter names, nothing is added for a parametric step.
                    int numOfParams = pnames.length;

                    // Add parameter information
                    if (numOfParams > 0) { // User defined parameter(s)
                                                
                        // Prepare the parameter list
                        String[] plist = {};
                        // Value lists are copied in by position, so the i-th entry of "plistarr"
                        // pairs with the i-th name. Names beyond the end of "plistarr" keep the
                        // filler value built by FlStringUtil.array.
                        String[] plarr = FlStringUtil.array(pnames, "");
                        if (child.hasProperty("plistarr")) {
                            plist = child.getStringArray("plistarr");
                        }
                        for (int i = 0; i < plist.length; i++) {
                            plarr[i] = plist[i];
                        }
                        
                        // Prepare the parameter unit list
                        String[] punit = {};                        
                        // The unit column is shown only when "punit" exists, has entries and is
                        // not blank in every position.
                        boolean addUnit = false;
                        String[] punitarr = null;                                            
                        if (child.hasProperty("punit")) {
                            punit = child.getStringArray("punit");
                            if (punit.length > 0) addUnit = true;
                        }
                        if (addUnit) {                            
                            punitarr = FlStringUtil.array(pnames, "");
                            for (int i = 0; i < punit.length; i++) {
                                punitarr[i] = punit[i];
                            }
                            // The units are joined with spaces and trimmed to test whether all of
                            // them are blank. For example, {"", ""} gives " ", which trims to ""
                            // and drops the column, while {"", "Hz"} gives " Hz" and keeps it.
                            if (FlStringUtil.delimitedString(punitarr, " ").trim().equals("")) {
                                addUnit = false;
                            }
                        }
                        
                        // Print parameter(s) in the document                                            
                        table = studystepnode.addTable("");
                        // The header has two columns, and a third, "Parameter_unit", is appended
                        // only when units are shown, so the header always matches the row width
                        // built below.
                        String[] header = new String[]{
                                FlLocale.getString("Parameter_name"),
                                FlLocale.getString("Parameter_value_list")};
                        if (addUnit) { // If there are parameter units
                            header = FlStringUtil.concatArrays(header, new String[]{FlLocale
                                    .getString("Parameter_unit")});                                                                                                           
                        }                        
                        table.setHeaders(header);                                                                                                                
                        for(int i = 0; i < numOfParams; i++) {
                            // Rows are built by index. For example, names {"L", "w"} with value
                            // lists {"1 2", "3"} and no units give the rows ["L", "1 2"] and ["w",
                            // "3"].
                            String[] rowarr = new String[]{pnames[i], plarr[i]};                            
                            if (addUnit) { // If there are parameter units
                                   rowarr = new String[]{pnames[i], plarr[i], punitarr[i]};                                                                                            
                            }
                            table.addRow(rowarr);
                        } // End of parameter list loop
                        
                    }
                    
                } else if (child.type().equals("Transient")) { // Time-dependent                       
                                        
                    table = studystepnode.addTable("");
                    // The whole "tlist" string goes into a single cell, next to the "tunit" value,
                    // in one row.
                    String[] times = new String[]{child.getString("tlist")};
                    String unit = child.getString("tunit");
                    table.setHeaders(new String[]{
                            FlLocale.getString("Times"),
                            FlLocale.getString("Unit")});
                    table.addRow(times[0], unit);
                }
                    
                // Physics and variables
                List<String[]> phyList = new ArrayList<String[]>();
                // activate reports whether the physics interface is active in this step, and only
                // active ones get a row with their discretization. An FlException from either call
                // skips that physics interface without output.
                for (Iterator<Physics> it = child.getModel().physics().iterator(); it.hasNext();) {
                    Physics phy = it.next();
                    try {                                                
                        boolean flag = child.activate(phy.getTag());
                        if (flag) {                            
                            String vars = child.discretization(phy.getTag());
                            // Each row reads "label (tag)" followed by the discretization text.
                            phyList.add(new String[]{phy.label() + " (" + phy.getTag() + ")", vars});
                        }                            
                    } catch (FlException e) {}           
                } // End of physics and variables loop
                // Print physics interfaces in the document
                if (phyList.size() > 0) {
                    table = studystepnode.addTable(FlLocale.getString("Physics_and_variables_selection"));                                            
                    table.setHeaders(new String[]{FlLocale.getString("Physics_interface"), FlLocale.getString("Discretization")});
                    // Loop over physics interfaces
                    for (String[] ee : phyList) table.addRow(ee);        
                    phyList.clear(); // Clear all data
                }     
                
                // Meshes
                List<String[]> meshList = new ArrayList<String[]>();
                // The raw iterator's elements are cast to GeomSequence. Geometries in a derived
                // extra dimension are skipped, and an FlException from mesh skips that geometry.
                for (Iterator it = child.getModel().physicsGeom().iterator(); it.hasNext();) {
                    GeomSequence g = (GeomSequence)it.next();
                    if(!g.isInDerivedExtraDim()) {
                        try {
                            String mesh = child.mesh(g.getTag());
                            // The mesh row pairs "label (tag)" of the geometry with the mesh
                            // reported for this step.
                            meshList.add(new String[]{g.label() + " (" + g.tag() + ")", mesh});
                        } catch (FlException e) {}                                                    
                    }                                        
                } // End of meshes' loop
                // Print meshes in the document
                if (meshList.size() > 0) {
                    table = studystepnode.addTable(FlLocale.getString("Mesh_selection"));                                            
                    table.setHeaders(new String[]{FlLocale.getString("Geometry"), FlLocale.getString("Mesh")});
                    // Loop over meshes
                    for (String[] ee : meshList) table.addRow(ee);        
                    meshList.clear(); // Clear all data
                }                            

                // Pop settings-containing-node
                if(studystepnode.isEmpty()) {
                    // All step output went into studystepnode, so it is still the last entry of
                    // reportSink, and removeLast drops only this empty step node.
                    reportSink.removeLast();
                }
            }
        }
    }
}
