/*
 * Inherits all behavior from DefaultReportHandler and adds no members.
 */
package com.zentaria.report.feature;

public class DefaultReport extends DefaultReportHandler 
{
}
