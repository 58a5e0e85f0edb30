/*
 * Builds one fixed-height reward row: a tinted band behind everything, an image on the left, and
 * three texts in columns. Each text is centered vertically and placed by an absolute left margin,
 * so the columns line up across rows as long as every row uses the same margins. The image is
 * loaded by resource name through the app's resource manager. The three texts are left empty for
 * callers to fill through ids 12002, 12004 and 12003.
 */
package com.news.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.framwork.widget.DisplayUtils;

public final class RewardItemView extends RelativeLayout {
	
	public RewardItemView(Context context) {
		super(context);
		
        setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.scaleHeight(160)));
		
		RelativeLayout bandLayout = new RelativeLayout(context);
		bandLayout.setId(12001);
		bandLayout.setBackgroundColor(Color.rgb(0xfd, 0xf4, 0xef));
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(160));
		// The band is added first, so the children added after it draw over it; its side margins
		// of 41 and 50 inset it from the row edges.
		params.setMargins(DisplayUtils.scaleWidth(41),
				0, DisplayUtils.scaleWidth(50), 0);
		addView(bandLayout, params);

		ImageView icon = new ImageView(context);
		icon.setId(12005);
		icon.setImageDrawable(AppEntry.getResourceManager().getDrawable("appretice_reward_item_pic"));
		params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(142),
				DisplayUtils.scaleHeight(159));
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(DisplayUtils.scaleWidth(41),
				0, 0, 0);
		addView(icon, params);
		
		TextView view = new TextView(context);
		view.setId(12002);
		view.setTextColor(Color.rgb(0x39, 0x39, 0x39));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(DisplayUtils.scaleWidth(155),
				0, 0, 0);
        addView(view, params);
        
        
        view = new TextView(context);
        view.setId(12004);
		view.setTextColor(Color.rgb(0x39, 0x39, 0x39));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));
		view.setGravity(Gravity.CENTER);
        // With a fixed width of 200 and centered gravity, this is the only column whose text
        // centers inside a box. Before scaling, the box spans 348 to 548, which stays clear of the
        // column at 615.
        params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(200),
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(DisplayUtils.scaleWidth(348),
				0, 0, 0);
        addView(view, params);
        
        view = new TextView(context);
        view.setId(12003);
		view.setTextColor(Color.rgb(0x39, 0x39, 0x39));
		view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(36));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(DisplayUtils.scaleWidth(615),
				0, 0, 0);
        addView(view, params);
	}
}
