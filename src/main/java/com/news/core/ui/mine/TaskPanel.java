/*
 * Lays out a task screen as a vertical chain of RelativeLayout children. The chain is an empty
 * full-width container, a grey 1-unit rule, a header with an image background, two more rules with
 * a small gap between them, and an AdapterLinearLayout that is left empty here. Each child is
 * placed BELOW the one before it by id (11001, 11005, 11006, 11007, 11008, 10019), so changing an
 * id means changing the rule that refers to it. The constructor only builds this frame and fills
 * nothing in.
 */
package com.news.core.ui.mine;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.AdapterLinearLayout;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RefreshScrollLayout;
import com.news.core.util.FileUtils;

public final class TaskPanel extends RefreshScrollLayout {

	public TaskPanel(Context context) {
		super(context);
		
		// Empty and wrap-content, so it has no height until children are added to it.
		RelativeLayout layuoutone = new RelativeLayout(context);
		layuoutone.setId(11001);
		RelativeLayout.LayoutParams paramsone = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		listContainer.addView(layuoutone, paramsone);
		
		RelativeLayout viewLayout = new RelativeLayout(context);
		viewLayout.setId(11005);
		viewLayout.setBackgroundColor(Color.rgb(230, 230, 230));
		RelativeLayout.LayoutParams viewLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				DisplayUtils.scaleHeight(1));
		viewLayoutParams.addRule(RelativeLayout.BELOW, 11001);
		listContainer.addView(viewLayout, viewLayoutParams);
		
		RelativeLayout etitleLayout = new RelativeLayout(context);
		etitleLayout.setId(11006);
		DisplayUtils.setBackground(etitleLayout, 
				FileUtils.getScaledDrawable(context, "task_every_task", 1080));
		RelativeLayout.LayoutParams etitleLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		etitleLayoutParams.addRule(RelativeLayout.BELOW, 11005);
		listContainer.addView(etitleLayout, etitleLayoutParams);
		
		RelativeLayout viewLayout2 = new RelativeLayout(context);
		viewLayout2.setId(11007);
		viewLayout2.setBackgroundColor(Color.rgb(230, 230, 230));
		RelativeLayout.LayoutParams viewLayout2Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				DisplayUtils.scaleHeight(1));
		viewLayout2Params.addRule(RelativeLayout.BELOW, 11006);
		listContainer.addView(viewLayout2, viewLayout2Params);
		
		RelativeLayout viewLayout3 = new RelativeLayout(context);
		viewLayout3.setId(11008);
		viewLayout3.setBackgroundColor(Color.rgb(230, 230, 230));
		RelativeLayout.LayoutParams viewLayout3Params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				DisplayUtils.scaleHeight(1));
		viewLayout3Params.addRule(RelativeLayout.BELOW, 11007);
		// The 10 scaled unit top margin leaves a gap between rule 11007 and this one, so two
		// separate rules show.
		viewLayout3Params.setMargins(0, DisplayUtils.scaleHeight(10), 0, 0);
		listContainer.addView(viewLayout3, viewLayout3Params);
		
		AdapterLinearLayout taskLayout = new AdapterLinearLayout(context);
		taskLayout.setId(10019);
		RelativeLayout.LayoutParams taskLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		taskLayoutParams.addRule(RelativeLayout.BELOW, 11008);
		// The 100 scaled unit bottom margin leaves space after the list at the end of the scroll
		// content.
		taskLayoutParams.setMargins(0, 0, 0, DisplayUtils.scaleHeight(100));
		listContainer.addView(taskLayout, taskLayoutParams);
	}

}
