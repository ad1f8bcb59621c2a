package com.zentaria.report.feature;

/** A report handler with only the default behaviour.
 */
public class BlankReport extends DefaultReportHandler 
{
    
}
