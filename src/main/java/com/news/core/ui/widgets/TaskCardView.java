/*
 * Assembles a task card entirely in code, placing each child with RelativeLayout rules keyed on
 * fixed integer ids. Children with ids are created empty, and no field keeps a reference to them,
 * so callers set the texts, icons and button label through those ids. Rules name ids assigned
 * within the same parent, so an id, the parent its view is added to, and every rule that targets
 * it have to change together.
 */
package com.news.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;

/**
 * Card with a header strip (11000) and a vertical body (11001). The body holds an action row and a
 * grey description panel, and a bottom line closes the card. The header starts at the card's top
 * and the body sits below it.
 */
public final class TaskCardView extends RelativeLayout {

	public TaskCardView(Context context) {
		super(context);

		RelativeLayout layout00 = new RelativeLayout(context);
		layout00.setId(11000);
		layout00.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		addView(
				layout00,
				new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						DisplayUtils.scaleHeight(170)));

		// A thin vertical accent bar at the header's left edge, centered vertically in the
		// 170-unit header. It has no id because nothing is positioned against it.
		RelativeLayout layout01 = new RelativeLayout(context);
		layout01.setBackgroundColor(Color.rgb(0xff, 0x4e, 0x00));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				DisplayUtils.scaleWidth(6), DisplayUtils.scaleHeight(54));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout00.addView(layout01, params);

		TextView view = new TextView(context);
		view.setId(11002);
		view.setTextColor(Color.rgb(0xff, 0x4e, 0x00));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.scaleWidth(55));
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The left margin of 55 clears the 6-unit accent bar, which sits at the left edge with no
		// margin.
		params.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
		layout00.addView(view, params);

		LinearLayout bodyLayout = new LinearLayout(context);
		bodyLayout.setId(11001);
		bodyLayout.setOrientation(LinearLayout.VERTICAL);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Without BELOW, the body would start at the card's top and overlap the header, because
		// RelativeLayout places children at the top-left by default.
		params.addRule(RelativeLayout.BELOW, 11000);
		addView(
				bodyLayout,
				params);

		RelativeLayout actionRow = new RelativeLayout(context);
		actionRow.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));
		// These are LinearLayout params rather than RelativeLayout ones because the action row and
		// the panel are children of the vertical body, which stacks them in the order they are
		// added.
		bodyLayout.addView(actionRow, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(170)));

		view = new TextView(context);
		view.setId(11003);
		view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.scaleWidth(48));
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(55), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		actionRow.addView(view, params);

		ImageView icon = new ImageView(context);
		icon.setId(11010);
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(45),
				DisplayUtils.scaleHeight(45));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// RIGHT_OF resolves only against siblings in the same RelativeLayout. 11003, 11010 and
		// 11005 must stay in actionRow with these ids, and the chain runs title, icon, value.
		params.addRule(RelativeLayout.RIGHT_OF, 11003);
		params.setMargins(DisplayUtils.scaleWidth(20), 0, 0, 0);
		actionRow.addView(icon, params);

		view = new TextView(context);
		view.setId(11005);
		view.setTextColor(Color.rgb(0xff, 0x4e, 0x00));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.scaleWidth(48));
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.addRule(RelativeLayout.RIGHT_OF, 11010);
		params.setMargins(DisplayUtils.scaleWidth(10), 0, 0, 0);
		actionRow.addView(view, params);

		DebounceButton button = new DebounceButton(context);
		button.setId(11007);
		button.setTextColor(Color.rgb(0xff, 0x4e, 0x00));
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.scaleWidth(40));
		button.setGravity(Gravity.CENTER);
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(220),
				DisplayUtils.scaleHeight(78));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// The button is pinned to the right edge with a 40-unit margin, and the arrow then hangs
		// off its left side through LEFT_OF 11007.
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, DisplayUtils.scaleWidth(40), 0);
		actionRow.addView(button, params);
		
		ImageView rightArrow = new ImageView(context);
		rightArrow.setId(11009);
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(39),
				DisplayUtils.scaleHeight(21));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// A right margin of 50 keeps a gap between the arrow and the button; no image is set on
		// the arrow here.
		params.addRule(RelativeLayout.LEFT_OF, 11007);
		params.setMargins(0, 0, DisplayUtils.scaleWidth(50), 0);
		actionRow.addView(rightArrow, params);

		// layout00 is reused here for a new grey panel with id 11008, so from this point it no
		// longer refers to the header.
		layout00 = new RelativeLayout(context);
		layout00.setId(11008);
		layout00.setBackgroundColor(Color.rgb(0xee, 0xee, 0xee));
		bodyLayout.addView(layout00, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(174)));

		view = new TextView(context);
		view.setId(11006);
		view.setTextColor(Color.rgb(0x98, 0x98, 0x98));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				DisplayUtils.scaleWidth(43));
		// This adds a fixed extra 18 scaled units between lines and keeps the multiplier at 1, so
		// wrapped description lines are spaced by a constant gap.
		view.setLineSpacing(DisplayUtils.scaleWidth(18), 1);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// MATCH_PARENT width with 55 units on each side makes long descriptions wrap inside the
		// 174-unit panel instead of running past its edges.
		params.setMargins(DisplayUtils.scaleWidth(55), 0,
				DisplayUtils.scaleWidth(55), 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		layout00.addView(view, params);

		layout01 = new RelativeLayout(context);
		layout01.setBackgroundColor(Color.rgb(0xe1, 0xe2, 0xe3));
		params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
		// The line is added to the card root rather than the body, and added last, so it draws
		// over whatever lies at the card's bottom edge.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(layout01, params);
	}
}
