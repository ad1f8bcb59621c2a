// Stand-in for the host program's ReportOperationID: the report node types with their tag short names.
package com.zentaria.model.operations.operationID;

public enum ReportOperationID {
    REPORT("Report", "rpt"),
    DOCUMENT("Document", "doc"),
    SECTION("Section", "sec"),
    DOCSECTION("DocSection", "docsec"),
    TITLEPAGE("TitlePage", "tp"),
    TOC("TableOfContents", "toc"),
    HEADING("Heading", "hdg"),
    TEXT("Text", "txt"),
    CODE("Code", "code"),
    EQUATION("Equation", "equ"),
    LIST("List", "list"),
    ITEM("Item", "item"),
    NOTE("Note", "note"),
    IMAGE("Image", "img"),
    TABLE("Table", "table"),
    TBL("Tbl", "tbl"),
    BIBLIOGRAPHY("Bibliography", "bib"),
    EXPORT("Export", "exp"),
    MODEL("Model", "mdl"),
    PARAMETERS("Parameters", "param"),
    VARIABLES("Variables", "var"),
    COMPONENT("Component", "comp"),
    COORDSYS("CoordinateSystem", "sys"),
    SELECTION("Selection", "sel"),
    COUPLING("ComponentCoupling", "cpl"),
    PAIR("Pair", "pair"),
    FUNCTION("Function", "func"),
    MATERIAL("Material", "mat"),
    GEOMETRY("Geometry", "geom"),
    MESH("Mesh", "mesh"),
    PHYSICS("Physics", "phys"),
    MULTIPHYSICS("Multiphysics", "mph"),
    STUDY("Study", "std"),
    SOLVER("Solver", "sol"),
    NUMERICAL("Numerical", "num"),
    DATASET("Dataset", "dset"),
    PLOTGROUP("PlotGroup", "pg"),
    PROBE("Probe", "pdom");

    private final String id;
    private final String shortName;

    ReportOperationID(String id, String shortName) {
        this.id = id;
        this.shortName = shortName;
    }

    public String id() {
        return id;
    }

    public String getShortName() {
        return shortName;
    }

    /** The value with the operation id, or null when there is none. */
    public static ReportOperationID getID(String id) {
        for (ReportOperationID value : values()) {
            if (value.id.equals(id)) {
                return value;
            }
        }
        return null;
    }
}
