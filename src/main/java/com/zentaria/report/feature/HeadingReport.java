/*
 * Writes a heading whose level comes from the "level" or "sublevel" setting. It falls back to a
 * plain paragraph when the sink is not numbered.
 */
package com.zentaria.report.feature;

import com.zentaria.model.dbimodel.ReportFeature;
import com.zentaria.report.node.NumberedNode;
import com.zentaria.report.node.ReportSink;

public class HeadingReport extends DefaultReportHandler
{

	@Override
	public void report(ReportFeature rf, ReportSink inSink)
	{
		super.report(rf, inSink);
		String text = rf.getString("text");
		
		boolean isTopLevel = !rf.hasProperty("sublevel");
		
	    int currentLevelOffset = 0;
		if (inSink instanceof NumberedNode && !isTopLevel)
		{
			NumberedNode currentNode = (NumberedNode)inSink;
			currentLevelOffset = currentNode.getLevel();
		}

		String level = isTopLevel ? rf.getString("level") : rf.getString("sublevel");
		// Only the last character of the level string is parsed as the number. Sublevels add the
		// enclosing node's level: a sublevel ending in 2 inside a level-1 node gives heading level
		// 3.
		int levelNum = Integer.parseInt(level.substring(level.length()-1)) + currentLevelOffset;
		if (inSink instanceof NumberedNode)
			((NumberedNode)inSink).addHeading(text,levelNum);
		else
			inSink.addParagraph(text);
	}
}
