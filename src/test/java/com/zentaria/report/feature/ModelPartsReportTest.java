/*
 * Checks, one test per model-definition report node, what writing an HTML report produces. Each
 * test fills the model that ReportTestBase sets up, adds report nodes that point at model entities
 * through noderef, and switches on include options. It then calls write() and matches fragments
 * built by row, headers and selectionRows against the HTML with the blanks between tags removed.
 * The fragments are matched as exact substrings, so the order of rows and the formatting of values
 * are tested too, including blanks added after commas and around signs.
 */
package com.zentaria.report.feature;

import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zentaria.model.dbimodel.*;
import com.zentaria.model.operations.Operation;
import com.zentaria.util.license.LicenseType;

import org.junit.jupiter.api.Test;

/**
 * The handlers of the model definitions, each through the start on a stand-in model.
 */
class ModelPartsReportTest extends ReportTestBase {

    @Test
    void modelNodeListsGlobalSettingsAndUsedProducts() throws Exception {
        model.setFilePath("/models/mixer.mph");
        model.setZentariaVersion("Zentaria 6.2");
        model.baseSystem(new UnitSystem("si", "SI"));
        model.getUsedLicenses().add(new LicenseType("Heat Transfer Module"));
        // Only path, program, unitsystem and usedproducts are switched on, so the Name row must
        // not be written. The last assertion checks this.
        include(report.create("mdl1", "Model"), "path", "program", "unitsystem", "usedproducts");

        String html = write();
        assertContains(html, "<caption>Global settings</caption>" + row("Path", "/models/mixer.mph")
                + row("Program", "Zentaria 6.2") + row("Unit system", "SI"),
                "<caption>Used products</caption>" + row("Heat Transfer Module"));
        assertFalse(html.contains("<td>Name</td>"));
    }

    @Test
    void modelNameIsTheFileName() throws Exception {
        model.setFilePath("/models/mixer.mph");
        // With only the name option on, the Name row shows the last part of the file path:
        // mixer.mph out of /models/mixer.mph.
        include(report.create("mdl1", "Model"), "name");
        assertContains(write(), row("Name", "mixer.mph"));
    }

    @Test
    void parametersListExpressionValueAndDescription() throws Exception {
        model.param().label("Parameters 1");
        model.param().set("L", "2[cm]", "Length");
        // L keeps its expression 2[cm], while its evaluated value 0.02 with unit m is expected as
        // "0.02 m". n gets no setValue call, yet its value column is expected to read 3.
        model.param().setValue("L", 0.02, 0, "m");
        model.param().set("n", "3", "Count");
        // This node has no noderef and no include options, yet the Parameters table is expected,
        // captioned with the group's label.
        report.create("param1", "Parameters");

        assertContains(write(), "<caption>Parameters 1</caption>" + headers("Name", "Expression", "Value",
                "Description") + row("L", "2[cm]", "0.02 m", "Length") + row("n", "3", "3", "Count"));
    }

    @Test
    void variablesListSelectionAndNameExpressionDescription() throws Exception {
        Expr variables = model.variable().create("var1", "Variables");
        variables.addVariable("q", "h*(T-T0)", "W/m^2", "Heat flux");
        // Dimension 2 gives the entity level Boundary, and the entities 4 and 7 are listed as "4,
        // 7".
        select(variables, "geom1", 2, 4, 7);
        node("var1", "Variables", "var1");

        // The expression h*(T-T0) is expected with blanks around the minus sign, in the way
        // DataTable.formatText spaces signs. The name and description are expected unchanged.
        assertContains(write(), selectionRows("Boundary", "4, 7")
                + "</table><table class=\"Table\">" + headers("Name", "Expression", "Description")
                + row("q", "h*(T - T0)", "Heat flux"));
    }

    @Test
    void componentListsUnitSystemAndShapeOrder() throws Exception {
        ModelNode component = model.component().create("comp1", "Component");
        component.baseSystem(new UnitSystem("cgs", "CGSA"));
        component.sorder("quadratic");
        // Only the unit system and shape order options are on. The unit system row shows the
        // second argument given to UnitSystem, CGSA.
        include(node("comp1", "Component", "comp1"), "unitsystem", "geomshapeorder");

        assertContains(write(), "<caption>Component settings</caption>" + row("Unit system", "CGSA")
                + row("Geometry shape order", "quadratic"));
    }

    @Test
    void coordinateSystemListsTypeTagSelectionAndSettings() throws Exception {
        Coordsys system = model.coordSystem().create("sys2", "Cylindrical");
        ((Operation) system.getOperation()).setDescription("Cylindrical_system");
        // The description Cylindrical_system is expected back as "Cylindrical system", with the
        // underscore turned into a blank. A global selection is reported as the entity level
        // Entire model.
        system.selection().global(true);
        // The default is 0,0,0 and the value is 1,0,0. Only the value is expected among the
        // settings, with blanks after its commas.
        setting(system, "origin", "Origin", "0,0,0", "1,0,0");
        // The settings table is written only with includesettings on, so the Origin row depends on
        // this line.
        node("sys1", "CoordinateSystem", "sys2").set("includesettings", true);

        assertContains(write(), row("Coordinate system type", "Cylindrical system") + row("Tag", "sys2"),
                row("Geometric entity level", "Entire model"), row("Origin", "1, 0, 0"));
    }

    @Test
    void selectionListsTypeEntitiesAndImage() throws Exception {
        SelectionFeature selection = model.selection().create("sel1", "Explicit");
        selection.label("Inlet");
        select(selection, "geom1", 2, 1, 3);
        node("sel1", "Selection", "sel1").set("includeimage", true);
        // The image must already exist in r_files for the report to link it; the selection's label
        // Inlet is expected as the caption link text.
        image("selection_sel1.png");

        // The selection type and the selected entities come in separate one-column tables, and the
        // entities 1 and 3 are listed as "1, 3".
        assertContains(write(), headers("Selection type") + row("Explicit"), headers("Selection") + row("1, 3"),
                "<img src=\"r_files/selection_sel1.png\"", ">Inlet</a>");
    }

    @Test
    void couplingListsTypeOperatorSourceSelectionAndSettings() throws Exception {
        Cpl coupling = model.cpl().create("intop1", "Integration");
        coupling.set("opname", "intop_in");
        // Dimension 3 makes the source selection's entity level Domain.
        select(coupling, "geom1", 3, 2);
        setting(coupling, "method", "Method", "integration", "summation");
        node("cpl1", "ComponentCoupling", "intop1").set("includesettings", true);

        assertContains(write(), row("Coupling type", "Integration") + row("Operator name", "intop_in"),
                "<caption>Source selection</caption>" + selectionRows("Domain", "2"), row("Method", "summation"));
    }

    @Test
    void pairListsTypeNameSelectionsAndSearchSettings() throws Exception {
        Pair pair = model.pair().create("ap1", "Identity");
        setting(pair, "pairtype", "Pair type", "identity", "identity")
                .setAllowedValues(new String[] { "identity" }, new String[] { "Identity_pair" });
        pair.pairName("p1");
        pair.source().geom("geom1", 2);
        pair.source().remaining(true);
        pair.destination().geom("geom1");
        // Source and destination both use remaining, so the selection rows show Remaining instead
        // of entity numbers. The destination table is expected to end right after its entity-level
        // row, with no Selection row.
        pair.destination().remaining(true);
        pair.searchMethod("Fast");
        pair.searchDist("0.1[mm]");
        node("pair1", "Pair", "ap1").set("includesettings", true);

        // The search method and distance come after the selections, in a Name/Value table.
        assertContains(write(), row("Pair type", "Identity pair") + row("Pair name", "p1"),
                "<caption>Source selection</caption>" + selectionRows("Boundary", "Remaining"),
                "<caption>Destination selection</caption>" + row("Geometric entity level", "Remaining") + "</table>",
                headers("Name", "Value") + row("Search method", "Fast") + row("Distance", "0.1[mm]"));
    }

    @Test
    void caseSetFunctionListsItsCasesEachInASection() throws Exception {
        FunctionFeature caseSet = model.func().create("cs1", "CaseSet");
        caseSet.set("funcname", "k");
        caseSet.set("prefix", "cs1.");
        FunctionFeature low = caseSet.create("case1", "Analytic");
        low.label("Low");
        low.set("funcname", "k_low");
        // The case's function name is expected with the case set's prefix in front, cs1.k_low. Its
        // expression 1+x is expected spaced as "1 + x".
        setting(low, "expr", "Expression", "", "1+x");
        // The second case has no settings of its own, yet it still gets a numbered section. Cases
        // are listed by label in creation order: 1. Low, then 2. High.
        caseSet.create("case2", "Analytic").label("High");
        node("func1", "Function", "cs1").set("includesettings", true);

        assertContains(write(), row("Function name", "k") + row("Function type", "CaseSet")
                + row("Cases", "Low, High"), ">1. Low</h1>", row("Function name", "cs1.k_low")
                + row("Function type", "Analytic"), row("Expression", "1 + x"), ">2. High</h1>");
    }

    @Test
    void materialsAreReportedExplicitAsCaseSetAndLinked() throws Exception {
        Material copper = model.material().create("mat1", "Common");
        select(copper, "geom1", 3, 1);
        // Each row holds a name, two values and a unit. The Material parameters table is expected
        // to show the name, one value and the unit.
        copper.setDefinedAndUsedParameters(new String[][] { { "k", "400", "400", "W/(m*K)" } });
        MaterialModel basic = copper.propertyGroup().create("def", "Common");
        basic.addParam("rho", "Density", "8960[kg/m^3]");
        basic.func().create("int1", "Interpolation").set("funcname", "k_int");
        ReportFeature explicit = node("mat1", "Material", "mat1");
        include(explicit, "selection", "settings");
        // Each children row gives a property-group tag and two on/off flags. With both on for def,
        // the expected output holds the def Settings table and the Functions table listing k_int.
        explicit.set("children", new String[][] { { "def", "on", "on" } });

        Material steel = model.material().create("mat2", "CaseSet");
        for (String[] steelCase : new String[][] { { "Annealed", "190[GPa]" }, { "Hardened", "210[GPa]" } }) {
            Material material = steel.create(steelCase[0], "Common");
            material.label(steelCase[0]);
            material.propertyGroup().create("def", "Common").addParam("E", "Young's modulus", steelCase[1]);
        }
        // Only the Hardened case gets a selection, domain 2. Its Selection table is expected right
        // after the 1.2 heading and before its def Settings.
        select((Material) steel.feature().get("Hardened"), "geom1", 3, 2);
        // The Material node sits inside a Section, so its cases are numbered one level deeper, as
        // 1.1 and 1.2 h2 headings.
        ReportFeature cases = report.create("sec1", "Section").create("mat2", "Material");
        cases.set("noderef", "mat2");
        include(cases, "selection");
        cases.set("children", new String[][] { { "def", "on", "off" } });

        Material link = model.material().create("matlnk1", "Link");
        // The allowed values map mat1 to Copper, which is expected as the Material row of the Link
        // settings.
        setting(link, "link", "Link", "", "").setAllowedValues(new String[] { "mat1" }, new String[] { "Copper" });
        link.set("link", "mat1");
        link.setDefinedAndUsedParameters(new String[][] { { "nu", "0.3", "0.3", "1" } });
        node("mat3", "Material", "matlnk1").set("includesettings", true);

        String html = write();
        assertContains(html, selectionRows("Domain", "1"), "<caption>Material parameters</caption>"
                + headers("Name", "Value", "Unit") + row("k", "400", "W/(m*K)"),
                "<caption>def Settings</caption>" + headers("Description", "Value") + row("Density", "8960[kg/m^3]"),
                "<caption>Functions</caption>" + headers("Function name", "Type") + row("k_int", "Interpolation"),
                row("Cases", "Annealed, Hardened"), ">1.1. Annealed</h2>",
                ">1.2. Hardened</h2><table class=\"Table\"><caption>Selection</caption>" + selectionRows("Domain", "2")
                + "</table><table class=\"Table\"><caption>def Settings</caption>" + headers("Description", "Value")
                + row("Young's modulus", "210[GPa]"),
                "<caption>Link settings</caption>" + row("Material", "Copper"));
        // The link's own parameter nu is set, but no nu cell may be written.
        assertFalse(html.contains("<td>nu</td>"));
    }

    @Test
    void geometryListsUnitsStatisticsFeaturesAndWorkPlanes() throws Exception {
        GeomSequence geometry = model.geom("geom1");
        geometry.setLengthUnit("mm");
        geometry.setAngularUnit("deg");
        // The four numbers passed to setFinalized come back as the domain, boundary, edge and
        // vertex counts. The expected space dimension 3 is not among them.
        geometry.setFinalized(2, 11, 20, 12);
        setting(geometry.create("blk1", "Block"), "size", "Size", "1,1,1", "2,1,1");
        // The work plane holds its own 2D sequence. In the expected HTML the work plane is section
        // 2, with a subsection 2.1 of the same name and the rectangle at 2.1.1.
        GeomSequence plane = ((WorkPlaneFeature) geometry.create("wp1", "WorkPlane")).getSequence2D();
        setting(plane.create("r1", "Rectangle"), "width", "Width", "1", "3");
        ReportFeature feature = node("geom1", "Geometry", "geom1");
        include(feature, "units", "stats");
        // The children list names only blk1 and wp1. The nested r1 is still expected, through the
        // work plane.
        feature.set("children", new String[][] { { "blk1", "on" }, { "wp1", "on" } });

        // The expected feature headings put the tag with its first letter upper-cased, followed by
        // the tag in brackets, as in "Blk1 (blk1)".
        assertContains(write(), "<caption>Units</caption>" + row("Length unit", "mm") + row("Angular unit", "deg"),
                "<caption>Geometry statistics</caption>" + headers("Description", "Value") + row("Space dimension", "3")
                + row("Number of domains", "2") + row("Number of boundaries", "11") + row("Number of edges", "20")
                + row("Number of vertices", "12"), ">1. Blk1 (blk1)</h1>", row("Size", "2, 1, 1"),
                ">2. Wp1 (wp1)</h1>", ">2.1. Wp1 (wp1)</h2>", ">2.1.1. R1 (r1)</h3>", row("Width", "3"));
    }

    @Test
    void meshListsStatisticsAndFeatures() throws Exception {
        MeshSequence mesh = model.mesh().create("mesh1", "Mesh");
        mesh.stat().setMinQuality(0.25);
        mesh.stat().setMeanQuality(0.75);
        // The element-type description Tetrahedra is expected as the row name, with the count
        // 1200, after the minimum and average quality rows.
        mesh.stat().setNumElem("tet", "Tetrahedra", 1200);
        MeshFeature freeTet = mesh.create("ftet1", "FreeTet");
        select(freeTet, "geom1", 3, 1);
        setting(freeTet, "method", "Method", "auto", "delaunay");
        ReportFeature feature = node("mesh1", "Mesh", "mesh1");
        include(feature, "stats");
        feature.set("children", new String[][] { { "ftet1", "on" } });

        // The free-tet feature gets section 1 with its domain selection and the changed method.
        assertContains(write(), "<caption>Mesh statistics</caption>" + headers("Description", "Value")
                + row("Minimum element quality", "0.25") + row("Average element quality", "0.75")
                + row("Tetrahedra", "1200"), ">1. Ftet1 (ftet1)</h1>", selectionRows("Domain", "1"),
                row("Method", "delaunay"));
    }
}
