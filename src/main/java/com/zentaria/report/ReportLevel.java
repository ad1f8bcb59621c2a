/*
 * Defines the three report detail levels, each with an id string and a display description, plus a
 * default level. The static helpers return these values as arrays.
 */
package com.zentaria.report;

/**
 * Options for report.
 */
public enum ReportLevel { 
	BRIEF("brief", "Brief"), 
	INTERMEDIATE("intermediate", "Intermediate"),
	COMPLETE("complete", "Complete");

	private String idString;
	private String description;

	private ReportLevel(final String idString, final String description) {
		this.idString = idString;
		this.description = description;
	}

	public String getIdString() {
		return idString;
	}

	public String getDescription() {
		return description;
	}
	
	/**
	 * Get default report level
	 * @return default level {@code "Intermediate"}
	 */
	public static ReportLevel getDefault() {
		return INTERMEDIATE;
	}
	
	/**
	 * Both array helpers list the levels in the same order, so index i of getIds and
	 * getDescriptions refers to the same level. Each call builds a new array.
	 */
	public static String[] getIds() {
		return new String[]{
				BRIEF.getIdString(),
				INTERMEDIATE.getIdString(),
				COMPLETE.getIdString()				
		};
	}
	
	public static String[] getDescriptions() {
		return new String[]{
				BRIEF.getDescription(),
				INTERMEDIATE.getDescription(),
				COMPLETE.getDescription()
		};
	}

}
