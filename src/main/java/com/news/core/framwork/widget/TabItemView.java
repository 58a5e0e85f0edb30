/*
 * Lays out one tab cell of 154×200 design units, scaled by DisplayUtils. A 154×154 icon area sits
 * at the top, and a caption is pinned to the bottom center. The icon area stacks three centered
 * images and a bold label in add order, so later children draw over earlier ones: outer, inner,
 * center, then label. The fields are public so callers can fill images and text directly.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class TabItemView extends RelativeLayout {

    public ImageView outerIcon;
    public ImageView innerIcon;
    public ImageView centerIcon;
    public TextView labelView;
    private RelativeLayout iconContainer;
    public TextView captionView;

    public TabItemView(Context context) {
        super(context);
        RelativeLayout.LayoutParams cellParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(154),DisplayUtils.scaleHeight(200));
        setLayoutParams(cellParams);

        // Placed at the top of the cell, which leaves 46 units below it for the caption.
        iconContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams iconContainerParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(154),DisplayUtils.scaleHeight(154));
        this.addView(iconContainer, iconContainerParams);

        outerIcon = new ImageView(context);
        outerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // 156 units wide, 2 more than the 154-unit container it is centered in.
        RelativeLayout.LayoutParams outerParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(156),DisplayUtils.scaleHeight(115));
        outerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconContainer.addView(outerIcon, outerParams);

        // FIT_XY stretches each image to its box without keeping the aspect ratio.
        innerIcon = new ImageView(context);
        innerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams innerParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(117),DisplayUtils.scaleHeight(115));
        innerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconContainer.addView(innerIcon, innerParams);

        centerIcon = new ImageView(context);
        centerIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(104),DisplayUtils.scaleHeight(104));
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconContainer.addView(centerIcon, centerParams);

        labelView = new TextView(context);
        // setFakeBoldText makes the label bold through the paint, without needing a bold typeface.
        labelView.getPaint().setFakeBoldText(true);
        RelativeLayout.LayoutParams labelParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        labelParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        iconContainer.addView(labelView, labelParams);

        captionView = new TextView(context);
        // The size is in raw pixels taken from the scaled width, so it follows the screen width
        // and not the user's font scale.
        captionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(34));
        RelativeLayout.LayoutParams captionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        captionParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
        captionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,RelativeLayout.TRUE);
        this.addView(captionView, captionParams);
    }

}
