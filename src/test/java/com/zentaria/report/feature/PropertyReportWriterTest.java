package com.zentaria.report.feature;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zentaria.applapi.ParamGroupSource;
import com.zentaria.model.dbimodel.*;
import com.zentaria.model.dbimodel.physics.*;
import com.zentaria.model.operations.SelectionProperty;
import com.zentaria.nativeutil.properties.*;
import com.zentaria.nativeutil.properties.PropAnnotationInfo.TableInfo;
import com.zentaria.nativeutil.properties.Property.PropertyType;
import com.zentaria.util.classes.FlHashMap;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * PropertyReportWriter through the handlers: the settings of a numerical node's property set and
 * the parameter rows of a physics node (its selection tables are in the handler tests).
 */
class PropertyReportWriterTest extends ReportTestBase {

    NumericalFeature numerical;
    PropertySet props;

    @BeforeEach
    void setUp() {
        numerical = model.numerical().create("av1", "AvVolume");
        props = numerical.getPropSet();
        include(node("num1", "Numerical", "av1"), "settings");
    }

    /**
     * Adds a property with a description but no default. Any value set on it then counts as
     * changed.
     */
    private Property add(String name, PropertyType type, String description) {
        return props.add(new Property(name, type).setDescription(description));
    }

    @Test
    void settingsLeaveOutDefaultsUnlessAlwaysReported() throws Exception {
        // The value equals the default, so no Unit row is written.
        setting(numerical, "unit", "Unit", "K", "K");
        // The value equals the default, but always-reported keeps the Method row.
        setting(numerical, "method", "Method", "sum", "sum").getAnnotations().setAlwaysReported(true);
        props.add(new Property("tol", PropertyType.DOUBLE, "Tolerance", "0.001")).set("1e-6");
        // The display name of the chosen value is shown, with its underscore turned into a space:
        // "Material frame".
        setting(numerical, "frame", "Frame", "spatial", "material")
                .setAllowedValues(new String[] { "spatial", "material" }, new String[] { "Spatial", "Material_frame" });
        // Hidden and non-essential properties are left out even though changed.
        setting(numerical, "hidden", "Hidden", "", "x").getAnnotations().setHidden(true);
        setting(numerical, "more", "Extra", "", "y").getAnnotations().setNonEssential(true);
        // A group description moves the property into its own table under that caption.
        setting(numerical, "expr", "Expression", "", "T").setCurrentGroupDescription("Expressions");

        String html = write();
        // Rows follow the order the properties were added, and the Settings table ends before the
        // Expressions table.
        assertContains(html, "<caption>Settings</caption>" + headers("Description", "Value") + row("Method", "sum")
                + row("Tolerance", "1e-6") + row("Frame", "Material frame") + "</table>",
                "<caption>Expressions</caption>" + headers("Description", "Value") + row("Expression", "T"));
        assertFalse(html.contains("<td>Unit</td>") || html.contains("Hidden") || html.contains("Extra"), html);
    }

    @Test
    void branchesShowTheirChangedValueAndTheChosenBranch() throws Exception {
        BranchProperty solver = props.add(new BranchProperty("solver", "Solver", "direct"));
        solver.setAllowedValues(new String[] { "direct", "iterative" }, new String[] { "Direct", "Iterative" });
        solver.set("iterative");
        // pivot is changed, but under the branch not chosen, so Pivoting is never reported.
        solver.getPropSet("direct").add(new Property("pivot", PropertyType.STRING, "Pivoting", "on")).set("off");
        solver.getPropSet("iterative").add(new Property("method", PropertyType.STRING, "Method", "gmres"))
                .set("fgmres");
        BranchProperty mode = props.add(new BranchProperty("mode", "Mode", "auto"));
        // mode stays at its default "auto", so there is no Mode row. The changed Factor in its
        // chosen branch is still listed.
        mode.getPropSet("auto").add(new Property("factor", PropertyType.DOUBLE, "Factor", "1")).set("2");

        String html = write();
        assertContains(html, row("Solver", "Iterative") + row("Method", "fgmres") + row("Factor", "2"));
        assertFalse(html.contains("Pivoting") || html.contains("<td>Mode</td>"), html);
    }

    @Test
    void listsReferencesAndSelectionsAreJoinedIntoValues() throws Exception {
        add("vars", PropertyType.STRING_LIST, "Variables");
        // Lists are shown in braces, and matrices as nested braces: {u, v} and {{a, b}, {c, d}}.
        numerical.set("vars", new String[] { "u", "v" });
        add("matrix", PropertyType.STRING_MATRIX, "Matrix").set(new String[][] { { "a", "b" }, { "c", "d" } });
        model.coordSystem().create("sys1", "Boundary").label("Boundary System 1");
        add("coord", PropertyType.REFERENCE, "Coordinate system");
        // A reference is shown by the label of the entity it names.
        numerical.set("coord", "sys1");
        add("frame", PropertyType.REFERENCE, "Frame")
                .setAllowedValues(new String[] { "none" }, new String[] { "No_frame" });
        numerical.set("frame", "none");
        model.func().create("an1", "Analytic").label("Analytic 1");
        add("funcs", PropertyType.REFERENCE_ARRAY, "Functions");
        // an2 names no function, and only Analytic 1 is listed.
        numerical.set("funcs", new String[] { "an1", "an2" });
        select(numerical, "geom1", 2, 1, 2);
        // A selection property is shown as its geometry followed by its entities.
        props.add(new SelectionProperty("sel", "Boundaries", numerical.selection()));

        assertContains(write(), selectionRows("Boundary", "1, 2"), row("Variables", "{u, v}") + row("Matrix", "{{a, b}, {c, d}}")
                + row("Coordinate system", "Boundary System 1") + row("Frame", "No frame")
                + row("Functions", "Analytic 1") + row("Boundaries", "geom1, 1, 2"));
    }

    @Test
    void groupListsGetATableForEachGroupWithAChangedValue() throws Exception {
        model.material().create("mat1", "Common");
        add("material", PropertyType.GROUP_LIST, "Material").setCurrentGroupDescription("Materials")
                .setAllowedValues(new String[] { "solid", "fluid" }, new String[] { "Solid", "Fluid" })
                .addMember(new Property("k", PropertyType.STRING, "Thermal_conductivity", "0"));
        numerical.set("material", "mat1");
        // The k values pair each group with its value. fluid's 0 equals the default, so only a
        // "Materials: Solid" table is written.
        numerical.set("k", new String[] { "solid", "400", "fluid", "0" });

        String html = write();
        assertContains(html, "<caption>Materials: Solid</caption>" + headers("Description", "Value")
                + row("Thermal conductivity", "400"));
        assertFalse(html.contains("Fluid"), html);
    }

    @Test
    void tableInfoMatricesBecomeTablesOfTheirOwn() throws Exception {
        TableInfo layers = new TableInfo("Layer", "Thickness", "Active");
        // Only the third column is boolean; its on/off cells are shown as On/Off.
        layers.setBooleanColumns(false, false, true);
        add("layers", PropertyType.STRING_MATRIX, "Layers").setCurrentGroupDescription("Layers")
                .set(new String[][] { { "Copper", "1[mm]", "on" }, { "Glue", "0.1[mm]", "off" } })
                .getAnnotations().setTableInfo(layers);
        // Header underscores become spaces. "Unused" sits at column 1, which no array fills, so it
        // is dropped.
        addColumnTable("Parameter_name", "Unused", "Parameter_value", "Group");

        String html = write();
        assertContains(html, "<caption>Layers</caption>" + headers("Layer", "Thickness", "Active")
                + row("Copper", "1[mm]", "On") + row("Glue", "0.1[mm]", "Off"),
                headers("Parameter name", "Parameter value", "Group") + row("a", "1", "g") + row("b", "2", ""));
        assertFalse(html.contains("Unused"), html);
    }

    /**
     * A table of the hidden arrays pname (column 0) and pvalue (column 2, past a skipped one) and the
     * group list pgroup (column 3) under the headers.
     */
    private void addColumnTable(String... headers) {
        add("pname", PropertyType.STRING_ARRAY, "Names").set(new String[] { "a", "b" })
                .getAnnotations().setHidden(true);
        add("pvalue", PropertyType.STRING_ARRAY, "Values").set(new String[] { "1", "2" })
                .getAnnotations().setHidden(true);
        add("pgroup", PropertyType.GROUP_LIST, "Groups").setAllowedValues(new String[] { "g" }, new String[] { "G" })
                .getAnnotations().setHidden(true);
        TableInfo info = new TableInfo(headers);
        // Each hidden array is mapped to the header column it fills; index 1 is left unmapped.
        FlHashMap<String, int[]> columns = new FlHashMap<String, int[]>();
        columns.put("pname", new int[] { 0 });
        columns.put("pvalue", new int[] { 2 });
        columns.put("pgroup", new int[] { 3 });
        info.setColumnTypes(columns);
        // params holds no value of its own; its table is built from the mapped arrays.
        add("params", PropertyType.STRING_ARRAY, "Parameters").getAnnotations().setTableInfo(info);
    }

    @Test
    void parameterRowsListShownGroupMembersThatAreChangedOrAlwaysReported() throws Exception {
        Physics heat = model.physics().create("ht", "HeatTransfer");
        PhysicsProp shape = heat.prop("ShapeProperty");
        ParamGroupSource groups = shape.getProp();
        for (String param : new String[] { "order", "frame", "valtype", "hide", "unused" }) {
            groups.addParam(param);
        }
        groups.addGroup("discretization", true, "order", "sub");
        groups.addGroup("sub", false, "frame");
        groups.addGroup("other", false, "unused");
        groups.setActiveGroups("discretization", "other", "valtype", "hide");
        // The value 2 differs from the default 1 and is shown by its valid-value name, Quadratic.
        shape.addParam("order", "Element order", "2").setDefault("1")
                .setValidValues(new String[] { "1", "2" }, new String[] { "Linear", "Quadratic" });
        shape.addParam("frame", "Frame", "material").setDefault("spatial");
        // "1" equals its default but is always reported, and as a boolean it is shown as "On".
        shape.addParam("valtype", "Value type", "1").setDefault("1").setBoolean(true)
                .getAnnotations().setAlwaysReported(true);
        shape.addParam("hide", "Hidden", "y").getAnnotations().setHidden(true);
        // unused is not reported, nor is the hidden "hide".
        shape.addParam("unused", "Unused", "x");
        include(node("phys1", "Physics", "ht"), "settings");

        String html = write();
        assertContains(html, headers("Description", "Value") + row("Element order", "Quadratic")
                + row("Frame", "material") + row("Value type", "On"));
        assertFalse(html.contains("Unused") || html.contains("Hidden"), html);
    }
}
