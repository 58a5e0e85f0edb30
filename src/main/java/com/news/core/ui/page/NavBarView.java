/*
 * Builds a top bar 128 scaled units high inside the inherited headerLayout. The bar is a coloured
 * container holding a 128-unit square on the left, with the icon centred in it, and a title text
 * vertically centred to the right of that square. The short constructor fills in a white
 * background, dark grey text and the "back" icon.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

/**
 * 顶部导航栏
 */
public final class NavBarView extends HeaderContentLayout {

    public NavBarView(Context context, String title, int backgroundColor, int iconColor, String iconName) {
        super(context);

        // This fixes the view's own params at full width and a height of 128, matching the bar
        // container inside it.
        this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.scaleHeight(128)));

        RelativeLayout barContainer = new RelativeLayout(context);
        barContainer.setId(10003);
        barContainer.setBackgroundColor(backgroundColor);
        RelativeLayout.LayoutParams barContainer_params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                DisplayUtils.scaleHeight(128));
        headerLayout.addView(barContainer, barContainer_params);

        RelativeLayout iconContainer = new RelativeLayout(context);
        iconContainer.setId(10002);
        barContainer.addView(iconContainer,
                DisplayUtils.scaleWidth(128), DisplayUtils.scaleHeight(128));

        ImageView iconView = new ImageView(context);
        // iconName is a drawable name looked up through resourceManager.
        iconView.setImageDrawable(resourceManager.getDrawable(iconName));
        RelativeLayout.LayoutParams iconView_params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(50),
                DisplayUtils.scaleHeight(42));
        iconView_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        iconContainer.addView(iconView, iconView_params);

        TextView titleText = new TextView(context);
        titleText.setId(10004);
        // iconColor colours only the title text; the icon drawable keeps its own colours.
        titleText.setTextColor(iconColor);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        titleText.setText(title);
        RelativeLayout.LayoutParams titleText_params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        titleText_params.addRule(RelativeLayout.CENTER_VERTICAL);
        // RIGHT_OF the icon holder's id 10002 starts the title at the right edge of the 128-unit
        // square.
        titleText_params.addRule(RelativeLayout.RIGHT_OF, iconContainer.getId());
        barContainer.addView(titleText, titleText_params);
    }

    public NavBarView(Context context, String title) {
        this(context, title, Color.rgb(0xff, 0xff, 0xff), Color.rgb(0x33, 0x33, 0x33), "back");
    }
}
