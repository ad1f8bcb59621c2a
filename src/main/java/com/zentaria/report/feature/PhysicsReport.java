/*
 * Writes report output for a physics interface and, recursively, for its features. createFeature
 * creates a report feature whose tag comes from the PHYSICS operation's short name and records the
 * interface tag under noderef. report turns that tag back into the Physics object. Guided by the
 * feature's boolean settings, it writes images, the selection, equation images, settings, used
 * licenses, and variable, shape function, weak expression and constraint tables. It then writes a
 * child node for each active feature listed in the children matrix. The four static table writers
 * take a flag that chooses between a titled table directly in the sink and a new titled child node
 * holding an untitled table.
 */
package com.zentaria.report.feature;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.Application;
import com.zentaria.applapi.EquationSystem;
import com.zentaria.applapi.util.EquationUtil;
import com.zentaria.model.dbimodel.Material;
import com.zentaria.model.dbimodel.MaterialModel;
import com.zentaria.model.dbimodel.ModelEntity;
import com.zentaria.model.dbimodel.ParameterContainer;
import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.model.dbimodel.physics.Physics;
import com.zentaria.model.dbimodel.physics.PhysicsFeature;
import com.zentaria.model.internal.Model;
import com.zentaria.model.internal.StudyFeature;
import com.zentaria.model.matlib.MaterialUtil;
import com.zentaria.model.operations.IOperation;
import com.zentaria.model.operations.IPostBaseOperation;
import com.zentaria.model.operations.OperationManager;
import com.zentaria.model.operations.OperationType;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.model.util.ModelInternalUtil;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.report.ReportUtil;
import com.zentaria.report.node.DataTable;
import com.zentaria.report.node.PropertyReportWriter;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportSink;
import com.zentaria.util.license.LicenseType;
import com.zentaria.util.methods.ArrayUtil;
import com.zentaria.util.methods.FlLocale;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

/**
 * ReportFeature handler for physics interfaces.
 */
public class PhysicsReport extends BaseReport {
    @Override
    public ReportFeature createFeature(ReportFeature report, ReportOperationID opId, ModelEntity entity) {
        // opId is not read: the feature is always created with the PHYSICS id, the PHYSICS
        // operation's short name is passed through uniquetag of the parent's feature list, and the
        // inherited createFeature is not called.
        String id = ReportOperationID.PHYSICS.id();
        IOperation op = OperationManager.create(OperationType.REPORT, id);
        String tag = ((IPostBaseOperation) op).getShortName();
        ReportFeature result = report.create(report.feature().uniquetag(tag), id);
        // The entity must be a Physics; any other type raises ClassCastException.
        final Physics physics = (Physics) entity;
        result.set("noderef", physics.getTag());
        return result;
    }

    @Override
    public void report(ReportFeature prop, ReportSink sink) {
        super.report(prop, sink);

        // Fetch physics interface
        Physics physics = (Physics) prop.getPropertyReference("noderef");
        if (physics == null) {
            return;
        }

        // Interfaces with a global selection get no image and no selection output
        boolean global = physics.selection().isGlobal();

        // Add image to report
        if (prop.getBoolean("includeimage") && !global) {
            // The image name is physics_ plus the interface tag and the image type; for example,
            // tag ht with png gives physics_ht.png. Feature images further down extend this prefix
            // with each feature tag.
            sink.addImage("physics_" + physics.getTag() + "."
                    + ReportUtil.getImageType(prop), physics.label());
        }

        // Parse selection of physics interface
        if (prop.getBoolean("includeselection") && !global) {
            PropertyReportWriter.writeSelection(physics.selection(), sink);
        }

        // Add equations images if equation display supported
        boolean equations = prop.getBoolean("includeequations");
        if (equations) {
            String suffix = "." + ReportUtil.getImageType(prop);

            // The interface is cast to its internal Physics class and paired with the study
            // feature linked to it.
            EquationSystem sys = EquationUtil.createEquationSystem(
                    (com.zentaria.model.internal.physics.Physics) physics,
                    (StudyFeature) ReportUtil.findLinkedStudyFeature(physics));
            // No equation display if no equation system
            if (sys != null) {
                // Write number label on equation display
                int eqc = sys.getEquationCount();
                // Numbers are appended only when there are two or more equations. One equation
                // gives equ_ht.png, and three give equ_ht_1.png to equ_ht_3.png. Zero equations
                // add neither a heading nor an image.
                boolean displayEqNumbers = eqc > 1;
                // Here and for the Settings table, the sink is cast to NumberedNode, so these
                // paths need a numbered sink and otherwise throw ClassCastException.
                if (eqc > 0) {
                    ((NumberedNode) sink)
                            .addHeading(FlLocale.getString("Equations"), -1, true);
                }
                for (int k = 0; k < eqc; k++) {
                    sink.addImage("equ_"
                            + physics.getTag()
                            + (displayEqNumbers ? ("_" + String
                                    .valueOf(k + 1))
                                    : "") + suffix, "",
                            "padding-left:18pt;border:none");
                }
            }
        }

        // Properties of the physics interface
        if (prop.getBoolean("includesettings")) {
            // Rows from every parameter container of the interface are collected first, so the
            // Settings table is created only when at least one row exists.
            List<String[]> settings = new ArrayList<String[]>();
            for (Iterator it = physics.getProp().iterator(); it.hasNext();) {
                ParameterContainer params = (ParameterContainer) it.next();
                settings.addAll(PropertyReportWriter
                        .parameterRows(params));
            }
            if (!settings.isEmpty()) {
                // Unlike the feature-level Settings table, this title and its headers are literal
                // keys and are not passed through FlLocale.
                DataTable table = ((NumberedNode) sink)
                        .addTable("Settings");
                table.setHeaders(new String[] { "Description", "Value" });
                for (String[] row : settings) {
                    table.addRowTranslated(true, row);
                }
            }
        }

        // Used products
        boolean usedProds = prop.getBoolean("includeusedproducts");
        if (usedProds) {
            // Each license is listed by its display name; an empty set writes nothing.
            Set usedLicenses = ModelInternalUtil
                    .getUsedLicenses(physics);
            if (!usedLicenses.isEmpty()) {
                DataTable table = sink
                        .addTable(FlLocale.getString("Used_products"));
                for (Iterator lit = usedLicenses.iterator(); lit.hasNext();) {
                    table.addRow(((LicenseType) lit.next()).getDisplayName());
                }
            }
        }

        // These four flags are used both for the interface tables below and for every feature node
        // written later, so turning one on writes a table for the interface and one for each
        // written feature.
        boolean dependentVars = prop.getBoolean("includevariables");
        boolean shapeFuncs = prop.getBoolean("includeshapefunctions");
        boolean weakExpr = prop.getBoolean("includeweakexpressions");
        boolean constr = prop.getBoolean("includeconstraints");

        if (dependentVars) {
            writeVariables(prop, sink, false, physics);
        }

        if (shapeFuncs) {
            writeShapeFunctions(prop, sink, false, physics);
        }

        if (weakExpr) {
            writeWeakExpressions(prop, sink, false, physics);
        }

        if (constr) {
            writeConstraints(prop, sink, false, physics);
        }

        // ----- Render the feature table if enabled
        String[][] children = prop.getStringMatrix("children");
        if (prop.getBoolean("includefeaturetable")) {
            DataTable table = sink
                    .addTable(FlLocale.getString("Features"));
            // Only active features get a row; inactive ones are left out without a placeholder.
            for (int k = 0; k < children.length; k++) {
                PhysicsFeature feature = (PhysicsFeature) physics
                        .feature().get(children[k][0]);
                if (feature.isActive()) {
                    table.addRow(feature.label());
                }
            }
        }

        // ----- Render the individual features
        for (int i = 0; i < children.length; i++) {
            boolean showSettings = children[i][1]
                    .equals(BooleanProp.OnOff.ON.toString());
            // Material properties follow the settings flag; no column of their own controls them.
            boolean showMaterials = showSettings;
            boolean showSelection = children[i][2]
                    .equals(BooleanProp.OnOff.ON.toString());
            // A feature is written if any content option is on. With every flag off, including
            // equations and the four table flags, the feature is skipped even if it is active.
            boolean show = equations || showSettings || showMaterials || showSelection;
            show = show || dependentVars || shapeFuncs || weakExpr
                    || constr;
            PhysicsFeature feature = (PhysicsFeature) physics.feature()
                    .get(children[i][0]);
            if (show && feature.isActive()) {
                // physics.tag() starts the image-name prefix, which writePhysicsFeature extends at
                // each nesting level.
                writePhysicsFeature(feature, physics.tag(), prop, sink,
                        equations, showSettings, showMaterials, showSelection,
                        dependentVars, shapeFuncs, weakExpr, constr,
                        usedProds);
            }
        }
    }

    // ----
    // Subnodes for physics feature
    // ----

    private void writePhysicsFeature(PhysicsFeature feature,
            String ifeature, ReportFeature repProp, ReportSink sink,
            boolean equations, boolean showSettings, boolean showMaterials,
            boolean showSelection, boolean dependentVars, boolean shapeFuncs,
            boolean weakExpr, boolean constr, boolean usedProds) {
        // The child node is added before its content is known; the check at the end removes it
        // again if nothing was written into it. The sink cast requires a NumberedNode.
        NumberedNode featureNode = ((NumberedNode) sink)
                .addChild(feature.label());

        // Common output for the feature node
        addComments(feature, repProp, featureNode);

        // Image and selection of the feature
        if (showSelection) {
            // ---- Images
            if (repProp.getBoolean("includeimage")) {
                // Feature image names chain the tags of all enclosing features. For example,
                // interface ht with feature hs1 gives physics_ht_hs1.png, and its subfeature sf1
                // gives physics_ht_hs1_sf1.png.
                featureNode.addImage("physics_"
                        + ifeature
                        + "_"
                        + feature.tag()
                        + "."
                        + ReportUtil.getImageType(repProp),
                        feature.label());
            }
            if (repProp.getBoolean("includeselection")) {
                PropertyReportWriter.writeSelection(feature
                        .selection(), featureNode);
            }
        }

        // Render the image of every equation in the physics feature
        if (equations) {
            String suffix = "." + ReportUtil.getImageType(repProp);
            // The equations come from the feature's application-level object, given the linked
            // study, the feature itself and its application. The intermediate Object cast lets the
            // compiler accept the cast to Application.
            com.zentaria.model.dbimodel.StudyFeature study = ReportUtil
                    .findLinkedStudyFeature(feature);
            EquationSystem sys = ((ApplFeature) feature
                    .getApplfeature())
                    .createEquationSystem(study, feature,
                            (Application) (Object) feature
                            .getApplmode().getApp());
            if (sys != null) {
                int eqc = sys.getEquationCount();
                // The same numbering rule as for the interface applies: _1, _2 and so on are
                // appended after equ_, the prefix and the feature tag only when there are at least
                // two equations.
                boolean displayEqNumbers = eqc > 1;
                if (eqc > 0) {
                    featureNode.addHeading(FlLocale.getString("Equations"),
                            -1, true);
                }
                for (int k = 0; k < eqc; k++) {
                    featureNode.addImage("equ_"
                            + ifeature
                            + "_"
                            + feature.getTag()
                            + (displayEqNumbers ? ("_" + String
                                    .valueOf(k + 1))
                                    : "") + suffix, "",
                            "padding-left:18pt;border:none");
                }
            }
        }

        if (showSettings) {
            List<String[]> settings = PropertyReportWriter
                    .parameterRows(feature);
            if (!settings.isEmpty()) {
                DataTable table = featureNode
                        .addTable(FlLocale
                                .getString("Settings"));
                table.setHeaders(new String[] {
                        FlLocale.getString("Description"),
                        FlLocale.getString("Value") });
                for (String[] row : settings) {
                    table.addRowTranslated(true, row);
                }
            }
        }

        // Report used licenses if they differ from license required
        // for interface
        if (usedProds) {
            Set appLic = ModelInternalUtil
                    .getUsedLicenses(feature
                            .getApplmode());
            Set physLic = ModelInternalUtil
                    .getUsedLicenses(feature);
            // Set equality compares contents, so a feature whose licenses exactly match those of
            // its application mode adds no table, even when both sets are non-empty.
            if (!physLic.isEmpty() && !appLic.equals(physLic)) {
                DataTable table = featureNode
                        .addTable(FlLocale
                                .getString("Used_products"));
                for (Iterator lit = physLic.iterator(); lit.hasNext();) {
                    table.addRow(((LicenseType) lit.next()).getDisplayName());
                }
            }
        }

        if (showMaterials) {
            writeMaterialProperties(repProp, feature, featureNode);
        }

        // ---- Node for dependent variables
        if (dependentVars) {
            // createSubNode is true at feature level, so when featureNode is a NumberedNode each
            // table goes into its own titled child of featureNode.
            writeVariables(repProp, featureNode, true, feature);
        }

        // ---- Node for shape functions
        if (shapeFuncs) {
            writeShapeFunctions(repProp, featureNode, true, feature);
        }

        // ---- Node for weak expressions
        if (weakExpr) {
            writeWeakExpressions(repProp, featureNode, true, feature);
        }

        // ---- Node for constraints
        if (constr) {
            writeConstraints(repProp, featureNode, true, feature);
        }

        // Recursively add subnodes
        for (Iterator it = feature.feature().iterator(); it.hasNext();) {
            PhysicsFeature subFeature = (PhysicsFeature) it.next();
            if (subFeature.isActive()) {
                writePhysicsFeature(subFeature, ifeature + "_"
                        + feature.tag(), repProp, featureNode, equations, showSettings,
                        showMaterials, showSelection, dependentVars, shapeFuncs, weakExpr, constr,
                        usedProds);
            }
        }

        // removeLast on the parent sink drops the node added at the start. That node is still the
        // parent's last entry because the recursive calls add to featureNode, not to sink.
        if (featureNode.isEmpty()) {
            sink.removeLast();
        }
    }

    // ----
    // Table handler for physics features
    // ----

    protected static void writeVariables(ReportFeature repProp, ReportSink sink,
            boolean createSubNode, ModelEntity entity) {

        // Variables are updated for this entity before the Expression table is read; the other
        // three table writers read their tables without such an update.
        repProp.getModel().physics().getVarData()
                .updateVariables(entity, new boolean[] { false, true, false, true });

        // Fetch the variable table of the entity
        String[][] vartab = repProp.getModel().physics()
                .getVarData().getTableOutput("Expression",
                        entity, new String[0]);

        if (vartab.length > 0) {
            DataTable table = null;
            // With createSubNode and a numbered sink, a child node titled Variables holds an
            // untitled table; otherwise the titled table goes directly into the sink. All four
            // table writers use this placement rule.
            if (createSubNode && sink instanceof NumberedNode) {
                table = ((NumberedNode) sink).addChild(FlLocale
                        .getString("Variables")).addTable("");
            } else {
                table = sink.addTable(FlLocale.getString("Variables"));
            }

            // Create headers of table
            table.setHeaders(new String[] {
                    FlLocale.getString("Name"),
                    FlLocale.getString("Expression"),
                    FlLocale.getString("Unit"),
                    FlLocale.getString("Description"),
                    FlLocale.getString("Selection") });

            // Write rows
            for (int i = 0; i < vartab.length; i++) {
                // Column 0 of each variable row is never written.
                String[] rowdat = (String[]) ArrayUtil
                        .subArray(vartab[i], 1,
                                vartab[i].length - 2);
                table.addRow(rowdat);
            }
        }
    }

    protected static void writeShapeFunctions(ReportFeature repProp,
            ReportSink sink, boolean createSubNode, ModelEntity entity) {

        // Fetch the shape function table of the entity
        String[][] vartab = repProp.getModel().physics()
                .getVarData().getTableOutput("Shape",
                        entity, new String[0]);

        if (vartab.length > 0) {
            DataTable table = null;
            if (createSubNode && sink instanceof NumberedNode) {
                table = ((NumberedNode) sink).addChild(FlLocale
                        .getString("Shape_functions")).addTable("");
            } else {
                table = sink.addTable(FlLocale
                        .getString("Shape_functions"));
            }
            table.setHeaders(new String[] {
                    FlLocale.getString("Name"),
                    FlLocale.getString("Shape_function"),
                    FlLocale.getString("Unit"),
                    FlLocale.getString("Description"),
                    FlLocale.getString("Shape_frame"),
                    FlLocale.getString("Selection") });

            for (int k = 0; k < vartab.length; k++) {
                // Unlike the variable rows, shape function rows keep column 0.
                table.addRow((String[]) ArrayUtil.subArray(
                        vartab[k], 0, vartab[k].length - 1));
            }
        }
    }

    protected static void writeWeakExpressions(ReportFeature repProp,
            ReportSink sink, boolean createSubNode, ModelEntity entity) {

        // Fetch the weak expression table of the entity
        String[][] wexprs = repProp.getModel().physics()
                .getVarData().getTableOutput("Weak",
                        entity, new String[0]);

        if (wexprs.length > 0) {
            DataTable table = null;
            if (createSubNode && sink instanceof NumberedNode) {
                table = ((NumberedNode) sink).addChild(FlLocale
                        .getString("Weak_expressions")).addTable("");
            } else {
                table = sink.addTable(FlLocale
                        .getString("Weak_expressions"));
            }

            table.setHeaders(new String[] {
                    FlLocale.getString("Weak_expression"),
                    FlLocale.getString("Integration_frame"),
                    FlLocale.getString("Selection") });

            for (int i = 0; i < wexprs.length; i++) {
                // Only columns 1, 3 and 4 of each weak-expression row are shown, matching the
                // three headers; columns 0 and 2 are not written.
                table.addRow(wexprs[i][1], wexprs[i][3], wexprs[i][4]);
            }
        }
    }

    protected static void writeConstraints(ReportFeature repProp,
            ReportSink sink, boolean createSubNode, ModelEntity entity) {

        // Fetch the constraint table of the entity
        String[][] excstrs = repProp.getModel().physics()
                .getVarData().getTableOutput("Constraint",
                        entity, new String[0]);

        if (excstrs.length > 0) {
            DataTable table = null;
            if (createSubNode && sink instanceof NumberedNode) {
                table = ((NumberedNode) sink).addChild(FlLocale
                        .getString("Constraints")).addTable("");
            } else {
                table = sink.addTable(FlLocale
                        .getString("Constraints"));
            }

            table.setHeaders(new String[] {
                    FlLocale.getString("Constraint"),
                    FlLocale.getString("Constraint_force"),
                    FlLocale.getString("Shape_function"),
                    FlLocale.getString("Selection") });

            for (int i = 0; i < excstrs.length; i++) {
                // Columns 1, 2, 3 and 5 fill the four headers; columns 0 and 4 are not written.
                table.addRow(excstrs[i][1], excstrs[i][2],
                        excstrs[i][3], excstrs[i][5]);
            }
        }
    }

    private void writeMaterialProperties(ReportFeature repProp,
            PhysicsFeature feature,
            NumberedNode featureNode) {
        // Loops over every model material. Each material parameter this feature uses with that
        // material is traced to the property group that defines it. This gives one row holding
        // column 1 of the MaterialUtil table row, the material label and the group label.
        ArrayList<String[]> matrows = new ArrayList<String[]>();

        for (Iterator mats = repProp.getModel().material()
                .iterator(); mats.hasNext();) {
            Material mat = (Material) mats.next();
            for (Iterator it = repProp.getModel().physics().getVarData()
                    .getMaterialParams(feature, mat).keySet()
                    .iterator(); it.hasNext();) {
                String matparam = (String) it.next();

                // The groups are copied into a list for each parameter so they can be walked
                // backwards with a ListIterator.
                List groups = new ArrayList();
                for (Iterator git = mat.propertyGroup().iterator(); git
                .hasNext();) {
                    groups.add(git.next());
                }

                // Find group where the property is defined
                MaterialModel matdef = null;
                // Because the search starts from the last group, a parameter defined in several
                // groups is assigned to the last group that has it.
                for (ListIterator lit = groups.listIterator(groups.size()); lit
                .hasPrevious();) {
                    MaterialModel grp = (MaterialModel) lit.previous();
                    if (grp.hasParam(matparam)) {
                        matdef = grp;
                        break;
                    }
                }

                // A parameter that no group of the material defines produces no row.
                if (matdef == null) {
                    continue;
                }
                String[] proprow = MaterialUtil.getTableRow(
                        (Model) repProp.getModel(),
                        (com.zentaria.model.internal.MaterialModel) matdef,
                        matparam);
                matrows.add(new String[] { proprow[1], mat.label(),
                        matdef.label() });
            }
        }

        if (matrows.size() > 0) {
            DataTable table = featureNode
                    .addTable(FlLocale
                            .getString("Properties_from_material"));
            table.setHeaders(new String[] { FlLocale.getString("Property"),
                    FlLocale.getString("Material"),
                    FlLocale.getString("Property_group") });
            for (String[] row : matrows) {
                table.addRow(row);
            }
        }
    }

}
