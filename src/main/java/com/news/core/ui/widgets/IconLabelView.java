/*
 * Builds an icon centered above a caption. The ImageView has a fixed size and sits at the top, and
 * the TextView is placed below it; both are centered horizontally. Neither child gets any content
 * here, so callers fill them through ids 11001 and 11002.
 */
package com.news.core.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;

public final class IconLabelView extends RelativeLayout {

	public IconLabelView(Context context) {
		super(context);
		
		ImageView icon = new ImageView(context);
		icon.setId(11001);
		icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(60),
                DisplayUtils.scaleHeight(60));
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
		params.setMargins(0,
				DisplayUtils.scaleHeight(5), 0, 0);
        addView(icon, params);
        
        TextView text = new TextView(context);
        text.setId(11002);
        text.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(30));
        params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // BELOW takes the icon's id, so 11001 here has to match the id set on the icon above.
        params.addRule(RelativeLayout.BELOW, 11001);
		params.setMargins(0,
				DisplayUtils.scaleHeight(10), 0, 0);
        addView(text, params);
	}
	
}
