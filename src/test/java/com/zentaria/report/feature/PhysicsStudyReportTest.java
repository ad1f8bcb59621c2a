/*
 * Checks the report output for physics interfaces, multiphysics couplings, studies, solvers, data
 * sets, plot groups and probes. setUp labels geom1 and adds a HeatTransfer interface ht, whose
 * label appears in study tables. Each test builds model entities, adds report nodes through
 * noderef and include options, prepares any images in r_files, writes the report and matches exact
 * HTML fragments.
 */
package com.zentaria.report.feature;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zentaria.applapi.ApplFeature;
import com.zentaria.applapi.EquationSystem;
import com.zentaria.model.dbimodel.*;
import com.zentaria.model.dbimodel.physics.*;
import com.zentaria.model.operations.DatasetOperation;
import com.zentaria.model.operations.Operation;
import com.zentaria.model.operations.operationID.DatasetOperationID;
import com.zentaria.nativeutil.properties.BooleanProp;
import com.zentaria.util.license.LicenseType;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The handlers of physics, studies, solvers and results, each through the start on a stand-in model.
 */
class PhysicsStudyReportTest extends ReportTestBase {

    /**
     * Set again before each test on the new model that each test instance gets from
     * ReportTestBase.
     */
    Physics heat;

    @BeforeEach
    void setUp() {
        model.geom("geom1").label("Geometry 1");
        heat = model.physics().create("ht", "HeatTransfer");
        heat.label("Heat Transfer in Solids");
    }

    @Test
    void physicsListsSelectionSettingsVariablesFeatureTableAndFeatures() throws Exception {
        select(heat, "geom1", 3, 1, 2);
        heat.prop("form").addParam("form", "Equation form", "Stationary");
        // Each var data row has eight columns. The expected Variables table shows five of them:
        // name, expression, unit, description and selection.
        model.physics().getVarData().setTableOutput("Expression", heat,
                new String[][] { { "", "ht.q", "-k*grad(T)", "W/m^2", "Heat flux", "Domains 1-2", "", "" } });
        PhysicsFeature solid = heat.create("solid1", "SolidHeatTransferModel");
        select(solid, "geom1", 3, 2);
        ((ApplFeature) solid.getApplfeature()).setCustomizedGui(true);
        solid.addParam("k", "Thermal conductivity", "400[W/(m*K)]");
        heat.create("init1", "init");
        heat.setEquationSystem(new EquationSystem(1));
        report.set("imagetype", "jpg");
        // imagetype is now jpg, so the equation image must exist under r_files with the .jpg
        // extension to be linked from the Equations heading.
        image("equ_ht.jpg");
        ReportFeature node = node("phys1", "Physics", "ht");
        include(node, "selection", "equations", "settings", "variables", "featuretable");
        // init1 has both flags off. It is still listed in the Features table but gets no numbered
        // section, and the last assertion checks this.
        node.set("children", new String[][] { { "solid1", "on", "on" }, { "init1", "off", "off" } });

        String html = write();
        assertContains(html, selectionRows("Domain", "1, 2"), ">Equations</h1><p><img src=\"r_files/equ_ht.jpg\"",
                "<caption>Settings</caption>"
                + headers("Description", "Value") + row("Equation form", "Stationary"),
                "<caption>Variables</caption>" + headers("Name", "Expression", "Unit", "Description", "Selection")
                + row("ht.q", "-k*grad(T)", "W/m^2", "Heat flux", "Domains 1-2"),
                "<caption>Features</caption>" + row("solid1") + row("init1"),
                ">1. Solid1</h1><table class=\"Table\"><caption>Selection</caption>" + selectionRows("Domain", "2"),
                row("Thermal conductivity", "400[W/(m*K)]"));
        assertFalse(html.contains(">2. Init1</h1>"));
    }

    @Test
    void multiphysicsListsSelectionEquationsSettingsProductsAndVariables() throws Exception {
        MultiphysicsCoupling expansion = model.multiphysics().create("te1", "ThermalExpansion");
        select(expansion, "geom1", 3, 1);
        expansion.getMultiphysicsCoupling().setEquationCount(2);
        expansion.addParam("Tref", "Reference temperature", "293.15[K]");
        expansion.getUsedLicenses().add(new LicenseType("Structural Module"));
        model.physics().getVarData().setTableOutput("Expression", expansion,
                new String[][] { { "", "te1.eth", "alpha*(T-Tref)", "1", "Thermal strain", "Domain 1", "", "" } });
        image("equ_te1_1.png");
        // The coupling has two equations, so two images are prepared, numbered from 1 as equ_te1_1
        // and equ_te1_2.
        image("equ_te1_2.png");
        include(node("mph1", "Multiphysics", "te1"), "selection", "equations", "settings", "usedproducts",
                "variables");

        // Unlike the Variables node, an expression from the var data table is expected unchanged,
        // as alpha*(T-Tref) with no blanks added.
        assertContains(write(), selectionRows("Domain", "1"),
                ">Equations</h1><p><img src=\"r_files/equ_te1_1.png\"", "<img src=\"r_files/equ_te1_2.png\"",
                row("Reference temperature", "293.15[K]"),
                "<caption>Used products</caption>" + row("Structural Module"),
                row("te1.eth", "alpha*(T-Tref)", "1", "Thermal strain", "Domain 1"));
    }

    @Test
    void studyStepsListTheirSettingsPhysicsAndMeshes() throws Exception {
        Study study = model.study().create("std1", "Study");
        StudyFeature frequency = study.create("freq", "Frequency");
        frequency.set("plist", "range(10,10,100)");
        // The physics row is expected as the interface label with its tag in brackets, "Heat
        // Transfer in Solids (ht)". Likewise the mesh row is expected as "Geometry 1 (geom1)" with
        // mesh1.
        frequency.discretization("ht", "physics");
        frequency.mesh("geom1", "mesh1");
        StudyFeature sweep = study.create("param", "Parametric");
        sweep.set("pname", new String[] { "L", "h" });
        sweep.set("plistarr", new String[] { "1 2 3", "0.1 0.2" });
        // These are parallel arrays: the i-th name, value list and unit form the i-th row. h has
        // an empty unit, so its unit cell is empty.
        sweep.set("punit", new String[] { "cm", "" });
        sweep.activate("ht", false);
        StudyFeature time = study.create("time", "Transient");
        time.set("tlist", "range(0,1,10)");
        time.set("tunit", "s");
        time.set("geometricNonlinearity", true);
        time.getPropSet().add(new BooleanProp("geometricNonlinearity", "Include_geometric_nonlinearity", false))
                .set(true);
        time.activate("ht", false);
        node("std1", "Study", "std1").set("children",
                new String[][] { { "freq", "on" }, { "param", "on" }, { "time", "on" } });

        // Each step's heading is numbered in children order. The frequency list is expected as a
        // paragraph, not a table row.
        assertContains(write(), ">1. Freq</h1><p>Frequencies: range(10,10,100)</p>",
                "<caption>Physics and variables selection</caption>" + headers("Physics interface", "Discretization")
                + row("Heat Transfer in Solids (ht)", "physics"),
                "<caption>Mesh selection</caption>" + headers("Geometry", "Mesh") + row("Geometry 1 (geom1)", "mesh1"),
                ">2. Param</h1><table class=\"Table\">" + headers("Parameter name", "Parameter value list",
                "Parameter unit") + row("L", "1 2 3", "cm") + row("h", "0.1 0.2", ""),
                ">3. Time</h1><table class=\"Table\"><caption>Study settings</caption>"
                + headers("Description", "Value") + row("Include geometric nonlinearity", "On"),
                headers("Times", "Unit") + row("range(0,1,10)", "s"));
    }

    @Test
    void solverSequenceListsSolverSettingsAndLog() throws Exception {
        SolverFeature stationary = model.sol().create("sol1", "Solution").create("s1", "Stationary");
        setting(stationary, "stol", "Relative tolerance", "0.001", "1e-4");
        setting(stationary, "message", "Log", "", "Iter 1");
        stationary.set("message", "Iter 1");
        setting(stationary.create("d1", "Direct"), "linsolver", "Solver", "pardiso", "mumps")
                .setAllowedValues(new String[] { "pardiso", "mumps" }, new String[] { "PARDISO", "MUMPS" });
        ReportFeature node = node("sol1", "Solver", "sol1");
        include(node, "log");
        node.set("children", new String[][] { { "s1", "on" } });

        String html = write();
        assertContains(html, ">1. S1 (s1)</h1>", row("Relative tolerance", "1e-4")
                + "</table><h2>Log</h2><p>Iter\u00A01</p>", ">1.1. D1 (d1)</h2>", row("Solver", "MUMPS"));
        // The message property is written as the log, so it must not also show as a settings row.
        assertFalse(html.contains("<td>Log</td>"));
    }

    @Test
    void datasetListsSelectionSettingsAndPreview() throws Exception {
        DatasetFeature cut = model.dataset().create("cln1", "CutLine3D");
        cut.setShowSelection(true);
        select(cut, "geom1", 1, 3);
        setting(cut, "genpoints", "Points", "0,0,0", "1,0,0");
        ((DatasetOperation) cut.getOperation()).setSDim(3);
        ((DatasetOperation) cut.getOperation()).setPlotTypes(3, "Line");
        // The data set's preview image is expected only together with selectionimage on the node,
        // this preview flag and an existing dataset_cln1.png. Its caption is expected as "Data
        // set: cln1".
        DatasetOperationID.setSupportsPreviewPlot("CutLine3D", true);
        image("dataset_cln1.png");
        node("dset1", "Dataset", "cln1").set("selectionimage", true);

        assertContains(write(), selectionRows("Edge", "3"), row("Points", "1, 0, 0"),
                "<img src=\"r_files/dataset_cln1.png\"", ">Data set: cln1</a>");
    }

    @Test
    void plotGroupImageHasNoCaptionThePlotTitleOrACustomCaption() throws Exception {
        for (int i = 1; i <= 3; i++) {
            model.result().create("pg" + i, "PlotGroup3D").set("title", "Title " + i);
            image("plotgroup_pg" + i + ".png");
            // For i from 1 to 3, the caption option picks none, pgtitle and custom in turn.
            node("pg" + i, "PlotGroup", "pg" + i).set("caption", new String[] { "none", "pgtitle", "custom" }[i - 1]);
        }
        report.feature().get("pg3").set("customcaption", "Stress");

        String html = write();
        assertContains(html, "<img src=\"r_files/plotgroup_pg1.png\"", ">Title 2</a>", ">Stress</a>");
        // indexOf finds the first font-style in the HTML, so it must come after pg2's image. The
        // uncaptioned pg1 image therefore writes no styled caption.
        assertTrue(html.indexOf("font-style") > html.indexOf("r_files/plotgroup_pg2.png"), html);
        // Neither the title of pg1, which has no caption, nor that of pg3, which has a custom
        // caption, may appear anywhere.
        assertFalse(html.contains("Title 1") || html.contains("Title 3"), html);
    }

    @Test
    void probeListsTypeSelectionSettingsAndImage() throws Exception {
        ProbeFeature probe = model.probe().create("dom1", "DomainProbe");
        ((Operation) probe.getOperation()).setDescription("Domain_probe");
        select(probe, "geom1", 3, 1);
        setting(probe, "expr", "Expression", "T", "T-T0");
        image("probe_dom1.png");
        ReportFeature node = node("pdom1", "Probe", "dom1");
        node.set("includesettings", true);
        node.set("selectionimage", true);

        // The description Domain_probe is expected as "Domain probe". The expression T-T0 is
        // expected spaced as "T - T0".
        assertContains(write(), row("Probe type", "Domain probe"), selectionRows("Domain", "1"),
                row("Expression", "T - T0"), "<img src=\"r_files/probe_dom1.png\"");
    }
}
