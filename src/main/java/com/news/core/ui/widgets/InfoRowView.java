/*
 * Lays out one fixed-height list row: a thin divider across the top, two stacked texts on the
 * left, and a third text on the right. The two left texts are placed by absolute top margins
 * rather than sibling rules, so neither refers to the other, and the gap between them depends only
 * on those margins. All three texts are left empty and are reachable through ids 14000 to 14002.
 */
package com.news.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;

public final class InfoRowView extends RelativeLayout {

	public InfoRowView(Context context) {
		super(context);
        // Params set on the row itself take effect when a parent adds it without passing params of
        // its own.
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.scaleHeight(190)));
		
		RelativeLayout topLine = new RelativeLayout(context);
		topLine.setBackgroundColor(Color.rgb(0xdf, 0xdf, 0xdf));
		addView(topLine, new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1)));

		TextView view = new TextView(context);
		view.setId(14000);
		view.setTextColor(Color.rgb(0x35, 0x35, 0x35));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
		params.setMargins(DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(52), 0, 0);
        addView(view, params);
        
		view = new TextView(context);
		view.setId(14001);
		view.setTextColor(Color.rgb(0x8f, 0x8f, 0x8f));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // This text uses the same left margin of 56 as the title, so both left texts form one
        // column; the top margins of 117 and 52 set the vertical gap between them.
        params.setMargins(DisplayUtils.scaleWidth(56), DisplayUtils.scaleHeight(117), 0, 0);
		addView(view, params);
		
		view = new TextView(context);
		view.setId(14002);
		view.setTextColor(Color.rgb(0xff, 0x57, 0x42));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // This text is centered vertically against the whole 190-unit row, so it does not depend
        // on the left texts' margins.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params.setMargins(0, 0, DisplayUtils.scaleHeight(56), 0);
        addView(view, params);
	}
}
