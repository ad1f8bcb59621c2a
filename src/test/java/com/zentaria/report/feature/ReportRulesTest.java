/*
 * Checks rules the report handlers follow, by calling handlers from IdSource directly and by
 * writing a full report. One test steps the report's level through brief, intermediate and
 * complete. It checks which nodes createFeature and createFeatures make at each level and which
 * include options those nodes start with. The other test checks that a feature section with
 * nothing written is left out while a study step with content stays.
 */
package com.zentaria.report.feature;

import static org.junit.jupiter.api.Assertions.*;

import com.zentaria.model.dbimodel.*;
import com.zentaria.model.operations.operationID.ReportOperationID;
import com.zentaria.report.IdSource;

import org.junit.jupiter.api.Test;

/**
 * The rules the handlers rest on: what createFeature and createFeatures make at each report
 * level, and which sections are dropped when nothing was written into them.
 */
class ReportRulesTest extends ReportTestBase {

    private ReportFeature create(ReportOperationID type, ModelEntity entity) {
        // Asks the handler registered for the type to make a node for the entity on the shared
        // report.
        return IdSource.handlerFor(type).createFeature(report, type, entity);
    }

    @Test
    void createFeatureAndCreateFeaturesFollowTheReportLevel() {
        SolverSequence solution = model.sol().create("sol1", "Solution");
        ModelNode component = model.component().create("comp1", "Component");
        ReportHandler solver = IdSource.handlerFor(ReportOperationID.SOLVER);

        report.set("level", "brief");
        assertNull(solver.createFeature(report, ReportOperationID.SOLVER, solution));
        assertNull(solver.createFeatures(report, "Solvers", ReportOperationID.SOLVER));
        // At brief, the solver handler makes nothing: both calls return null and no node is added
        // to the report.
        assertEquals(0, report.feature().size());
        ReportFeature function = create(ReportOperationID.FUNCTION, model.func().create("int1", "Interpolation"));
        assertEquals("int1", function.getString("noderef"));
        // At brief a function node is still made for its entity, with includesettings set to off.
        assertEquals("off", function.getString("includesettings"));
        assertEquals("geom1", create(ReportOperationID.GEOMETRY, model.geom("geom1")).getString("noderef"));

        report.set("level", "intermediate");
        assertEquals("sol1", solver.createFeature(report, ReportOperationID.SOLVER, solution).getString("noderef"));
        ReportFeature section = solver.createFeatures(report, "Solvers", ReportOperationID.SOLVER);
        assertEquals("Solvers", section.getString("heading"));
        // At intermediate, createFeatures returns a section with the given heading, holding a
        // Solver node keyed by the solution's tag.
        assertEquals("Solver", section.feature().get("sol1").getOperationID());
        assertFalse(create(ReportOperationID.COMPONENT, component).getBoolean("includeauthor"));

        report.set("level", "complete");
        ReportFeature complete = create(ReportOperationID.COMPONENT, component);
        // The author, creation date and version options are off at intermediate and on at
        // complete.
        assertTrue(complete.getBoolean("includeauthor") && complete.getBoolean("includedatecreated")
                && complete.getBoolean("includeversion"));
    }

    @Test
    void emptyMeshFeatureSectionIsDroppedWhileAStudyStepWithContentStays() throws Exception {
        report.create("toc1", "TableOfContents");
        MeshSequence mesh = model.mesh().create("mesh1", "Mesh");
        mesh.create("size", "Size");
        node("mesh1", "Mesh", "mesh1").set("children", new String[][] { { "size", "on" } });
        model.physics().create("ht", "HeatTransfer");
        Study study = model.study().create("std1", "Study");
        study.create("stat", "Stationary");
        study.create("empty", "Stationary").activate("ht", false);
        node("std1", "Study", "std1").set("children", new String[][] { { "stat", "on" }, { "empty", "on" } });

        String html = write();
        // ht is unlabelled here, so its row shows tag and tag, "ht (ht)", with an empty
        // discretization.
        assertContains(html, ">1. Stat</h1>", row("ht (ht)", ""));
        String lower = html.toLowerCase();
        // The Size feature and the step whose only physics is deactivated write nothing, so
        // neither may appear. The text is lowered first, so headings and table-of-contents entries
        // are matched whatever their case.
        assertFalse(lower.contains("size") || lower.contains("empty"), html);
    }
}
