/*
 * Describes the fixed sizes for report images, each with an id string, width and height. The
 * public arrays cover only the three selectable formats, SMALL through LARGE.
 */
package com.zentaria.report;

import java.util.Locale;

public enum ReportImageFormat {
	/**
	 * Every format keeps a 4:3 aspect ratio, from 240x180 up to 600x450.
	 */
	XSMALL("Extra_small", 240, 180),
	SMALL("Small", 320, 240),
	MEDIUM("Medium", 400, 300),
	LARGE("Large", 600, 450);

	private String idString;
	private int width;
	private int height;

	/**
	 * Id strings of the selectable formats (without {@link #XSMALL})
	 */
	public static final String[] idStrings = new String[]{
		SMALL.getIdString(), 
		MEDIUM.getIdString(), 
		LARGE.getIdString()
	};
	
	/**
	 * Names, lower case
	 */
	public static final String[] lowerCaseNames = new String[]{
		SMALL.name().toLowerCase(Locale.ENGLISH), 
		MEDIUM.name().toLowerCase(Locale.ENGLISH), 
		LARGE.name().toLowerCase(Locale.ENGLISH)
	};

	private ReportImageFormat(final String idString, final int width, final int height) {		
		this.idString = idString;
		this.width = width;
		this.height = height;
	}

	public String getIdString() {
		return idString;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Lower-casing with Locale.ENGLISH makes "MEDIUM" always become "medium", whatever the default
	 * locale.
	 */
	public String getLowerCaseName() {
		return name().toLowerCase(Locale.ENGLISH);
	}

}
