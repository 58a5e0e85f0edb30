/*
 * Builds a 1080-by-188 row (before scaling) whose left part matches WelfareAppRowView: a leading
 * text, a framed round icon, and a name over a subtitle. The right side differs: a single
 * right-aligned value and a fixed-size text used as a button, both centered vertically. Ids 30310
 * to 30316 identify the children, and the rules reference the frame's id 30312. All texts are left
 * empty.
 */
package com.news.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RoundImageView;

public final class WelfareAppWideRowView extends RelativeLayout {

	public WelfareAppWideRowView(Context context) {
		super(context);

		// The width is fixed at a scaled 1080 rather than MATCH_PARENT, so the children placed by
		// margins below line up against a known width.
		setLayoutParams(new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(1080),
				DisplayUtils.scaleHeight(188)));
		RelativeLayout rowContent = new RelativeLayout(context);
		addView(rowContent, new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(1080),
				DisplayUtils.scaleHeight(188)));

		RelativeLayout bottomLine = new RelativeLayout(context);
		bottomLine.setBackgroundColor(Color.rgb(0xe8, 0xe8, 0xe8));
		RelativeLayout.LayoutParams params = new
				RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(968),
				DisplayUtils.scaleHeight(1));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Centered in the 1080-unit row, the 968-unit divider leaves (1080 - 968) / 2 = 56 units
		// on each side before scaling.
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rowContent.addView(bottomLine, params);

		TextView view = new TextView(context);
		view.setId(30310);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(DisplayUtils.scaleWidth(68), 0, 0, 0);
		rowContent.addView(view, params);

		RelativeLayout iconFrame = new RelativeLayout(context);
		iconFrame.setId(30312);
		DisplayUtils.setBackground(iconFrame,
				DisplayUtils.createShadowDrawable(DisplayUtils.scaleWidth(1),
						Color.rgb(0xe6, 0xe6, 0xe6),
						Color.rgb(0xff, 0xff, 0xff)));
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(80),
				DisplayUtils.scaleHeight(80));
		params.setMargins(DisplayUtils.scaleWidth(134), 0, 0, 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		rowContent.addView(iconFrame, params);
		
		RoundImageView roundImageView = new RoundImageView(context);
		roundImageView.setId(30311);
		roundImageView.setImageDrawable(AppEntry.getResourceManager().getDrawable
				("welfare_app_icon"));
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(80),
				DisplayUtils.scaleHeight(80));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		iconFrame.addView(roundImageView, params);

		view = new TextView(context);
		view.setId(30313);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
		view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		view.setSingleLine();
		view.setEllipsize(TextUtils.TruncateAt.END);
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(400),
				LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(56),
				0, 0);
		// The name starts at 134 + 80 + 32 = 246, and its fixed width of 400 ends it at 646 before
		// scaling; the single line and end ellipsis cut longer names off there.
		params.addRule(RelativeLayout.RIGHT_OF, 30312);
		rowContent.addView(view, params);
		
		view = new TextView(context);
		view.setId(30314);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(22));
		view.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight
				(108), 0, 0);
		params.addRule(RelativeLayout.RIGHT_OF, 30312);
		rowContent.addView(view, params);
		
		view = new TextView(context);
		view.setId(30315);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
		view.setTextColor(Color.rgb(0xf9, 0x64, 0x3a));
		// MATCH_PARENT width with RIGHT gravity and ALIGN_PARENT_RIGHT makes this text end 330
		// units from the right edge, at 1080 - 330 = 750. A longer value therefore grows leftward
		// instead of into the button.
		view.setGravity(Gravity.RIGHT);
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, DisplayUtils.scaleWidth(330), 0);
		params.addRule(RelativeLayout.CENTER_VERTICAL);

		rowContent.addView(view, params);
		
		TextView btnView = new TextView(context);
		btnView.setId(30316);
		btnView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
		btnView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
		btnView.setGravity(Gravity.CENTER);
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(190),
				DisplayUtils.scaleHeight(85));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		// A left margin of 836 and a width of 190 place the button from 836 to 1026. That leaves
		// 54 units before the row's 1080 edge and 86 units after the value ends at 750.
		params.setMargins(DisplayUtils.scaleWidth(836),
				0, 0, 0);
		rowContent.addView(btnView, params);
	}
}
