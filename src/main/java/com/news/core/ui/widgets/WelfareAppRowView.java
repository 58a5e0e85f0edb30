/*
 * Builds one fixed-height row for an app entry. The row holds a leading text, a framed round icon,
 * a name over a subtitle, and two label/value pairs on the right, above a centered bottom divider.
 * Everything sits inside an inner rowContent layout that is 188 units high, the same as the row.
 * The name and subtitle chain off the icon frame by id, while the right-hand labels and values use
 * only absolute left and top margins. Texts with ids start empty; the two labels have fixed text
 * and no id.
 */
package com.news.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RoundImageView;

public final class WelfareAppRowView extends RelativeLayout {

	public WelfareAppRowView(Context context) {
		super(context);

		setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtils.scaleHeight(188)));
		RelativeLayout rowContent = new RelativeLayout(context);
		addView(rowContent, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				DisplayUtils.scaleHeight(188)));

		RelativeLayout bottomLine = new RelativeLayout(context);
		bottomLine.setBackgroundColor(Color.rgb(0xe8, 0xe8, 0xe8));
		RelativeLayout.LayoutParams params = new
				RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(968),
				DisplayUtils.scaleHeight(1));
		// Aligned to the bottom and centered horizontally, the 968-unit divider leaves equal gaps
		// on both sides of the row.
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		rowContent.addView(bottomLine, params);

		TextView view = new TextView(context);
		// No color is set here, so this leading text uses the TextView default. Its 68-unit left
		// margin places it before the icon frame at 134.
		view.setId(30210);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(DisplayUtils.scaleWidth(68), 0, 0, 0);
		rowContent.addView(view, params);

		RelativeLayout iconFrame = new RelativeLayout(context);
		iconFrame.setId(30212);
		// The frame carries the shadow background and id 30212, which the name and subtitle anchor
		// to; the icon sits inside the frame rather than taking that id itself.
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
		roundImageView.setId(30211);
		roundImageView.setImageDrawable(AppEntry.getResourceManager().getDrawable
				("welfare_app_icon"));
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(80),
				DisplayUtils.scaleHeight(80));
		// The image matches the frame's 80-by-80 size and is centered within it.
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		iconFrame.addView(roundImageView, params);

		view = new TextView(context);
		view.setId(30213);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
		view.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// One line with an end ellipsis inside a fixed width keeps long names in place. The name
		// starts at 134 + 80 + 32 = 246 and ends at 646 before scaling, short of the labels at
		// 724.
		view.setSingleLine();
		view.setEllipsize(TextUtils.TruncateAt.END);
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(400),
				LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight(56),
				0, 0);
		params.addRule(RelativeLayout.RIGHT_OF, 30212);
		rowContent.addView(view, params);
		
		view = new TextView(context);
		view.setId(30214);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(22));
		view.setTextColor(Color.rgb(0x99, 0x99, 0x99));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// This uses the same 32-unit offset from the frame as the name; top margins of 56 and 108
		// stack the two lines within the 188-unit row.
		params.setMargins(DisplayUtils.scaleWidth(32), DisplayUtils.scaleHeight
				(108), 0, 0);
		params.addRule(RelativeLayout.RIGHT_OF, 30212);
		rowContent.addView(view, params);
		
		// A fixed label with no id, placed by margins alone at 724 across and 52 down, level with
		// value 30215 at 796.
		view = new TextView(context);
		view.setText("贡献");
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
		view.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(724), DisplayUtils.scaleHeight
				(52), 0, 0);
		rowContent.addView(view, params);
		
		view = new TextView(context);
		view.setId(30215);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
		view.setTextColor(Color.rgb(0xf9, 0x64, 0x3a));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(796), DisplayUtils.scaleHeight
				(52), 0, 0);
		rowContent.addView(view, params);
		
		view = new TextView(context);
		view.setText("今日贡献");
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
		view.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(724), DisplayUtils.scaleHeight
				(108), 0, 0);
		rowContent.addView(view, params);
		
		view = new TextView(context);
		view.setId(30216);
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
		view.setTextColor(Color.rgb(0xf9, 0x64, 0x3a));
		params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// This pair repeats the 108-unit top margin of the second label. The value starts at 860
		// rather than 796, 64 units further right, to clear the longer four-character label before
		// it.
		params.setMargins(DisplayUtils.scaleWidth(860), DisplayUtils.scaleHeight
				(108), 0, 0);
		rowContent.addView(view, params);
	}
}
