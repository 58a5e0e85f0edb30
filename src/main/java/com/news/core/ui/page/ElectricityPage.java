/*
 * Builds a centred page with an icon, a progress bar with a caption, a description and an outlined
 * button. The progress fill is the only state the class keeps. The fill is a ClipDrawable wrapping
 * a yellow rounded bar, laid over a grey track of the same 636 × 15 size, and setElectricity
 * changes how much of it shows by setting the clip level. The caption, description and button
 * label get no text here and are reachable by ids 20007, 20001 and 20003.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.RoundRectDrawable;

public final class ElectricityPage extends HeaderContentLayout {

    /**
     * Clip wrapper around the yellow fill. Its level, from 0 to 10000, controls how much of the
     * bar's width shows from the left edge.
     */
    private ClipDrawable electricityLevel;

    public ElectricityPage(Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "提现中心"));

        contentLayout.setBackgroundColor(Color.rgb(0xff, 0xff, 0xff));

        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageDrawable(resourceManager.getDrawable("appeal_icon"));
        // Integer division halves the sizes before scaling: 492 / 2 = 246 and 431 / 2 = 215,
        // dropping the half unit.
        RelativeLayout.LayoutParams ivIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(492 / 2), DisplayUtils.scaleHeight(431 / 2));
        ivIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivIconParams.setMargins(0, DisplayUtils.scaleHeight(196), 0, 0);
        contentLayout.addView(ivIcon, ivIconParams);

        // Stacks the progress section above the description. Its id 20004 is what the button
        // positions itself below, so the button moves down when the description wraps onto more
        // lines.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setId(20004);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.setMargins(0, DisplayUtils.scaleHeight(516), 0, 0);
        contentLayout.addView(linearLayout, linearLayoutParams);


        RelativeLayout rlProgress = new RelativeLayout(context);
        rlProgress.setId(20006);
        // rlProgress wraps the bar and its caption so the caption can use a RelativeLayout rule
        // against the bar's id 20005.
        linearLayout.addView(rlProgress, new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        final float radius = DisplayUtils.scaleWidth(3);
        RoundRectDrawable drawableProgress = DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, Color.rgb(0xf2, 0xf2, 0xf2));
        RelativeLayout progressView = new RelativeLayout(context);
        progressView.setId(20005);
        DisplayUtils.setBackground(progressView, drawableProgress);
        RelativeLayout.LayoutParams progressViewParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(636), DisplayUtils.scaleHeight(15));
        progressViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        rlProgress.addView(progressView, progressViewParams);

        final float radius2 = DisplayUtils.scaleWidth(3);
        RoundRectDrawable drawableProgress2 = DisplayUtils.createCornerShadowDrawable(0, -1, new float[]{radius, radius2, radius2, radius2, radius2, radius2, radius2, radius2}, Color.rgb(0xf7, 0xcb, 0x46));
        // With Gravity.LEFT and HORIZONTAL, the fill grows from the left edge as the level rises.
        // A drawable's level starts at 0, so the bar shows no fill until setElectricity is called.
        electricityLevel = new ClipDrawable(drawableProgress2, Gravity.LEFT, ClipDrawable.HORIZONTAL);
        RelativeLayout progressView2 = new RelativeLayout(context);
        DisplayUtils.setBackground(progressView2, electricityLevel);
        RelativeLayout.LayoutParams progressView2Params = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(636), DisplayUtils.scaleHeight(15));
        // Same size as the track and centred in it, so at full level the fill covers the track
        // exactly.
        progressView2Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        progressView.addView(progressView2, progressView2Params);

        TextView tviewProgress = new TextView(context);
        tviewProgress.setId(20007);
        tviewProgress.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        tviewProgress.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams tviewProgressParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewProgressParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tviewProgressParams.addRule(RelativeLayout.BELOW, 20005);
        tviewProgressParams.setMargins(0, DisplayUtils.scaleHeight(26), 0, 0);
        rlProgress.addView(tviewProgress, tviewProgressParams);


        TextView tviewDesc = new TextView(context);
        tviewDesc.setId(20001);
        tviewDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        // Adds 18 scaled units between the description's lines; the multiplier 1 leaves the normal
        // line height unchanged.
        tviewDesc.setLineSpacing(DisplayUtils.scaleWidth(18), 1);
        tviewDesc.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        LinearLayout.LayoutParams tviewDescParams = new LinearLayout.LayoutParams(DisplayUtils.scaleWidth(930), RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewDescParams.setMargins(0, DisplayUtils.scaleHeight(114), 0, 0);
        linearLayout.addView(tviewDesc, tviewDescParams);


        // A radius of 61 is half of the 122-unit button height, so the button's ends are fully
        // rounded.
        final float radius3 = DisplayUtils.scaleWidth(61);
        Drawable drawable = DisplayUtils.createCornerShadowDrawable(DisplayUtils.scaleWidth(2), Color.rgb(0x99, 0x99, 0x99), new float[]{radius3, radius3, radius3, radius3, radius3, radius3, radius3, radius3}, 0);
        RelativeLayout tvSubmit = new RelativeLayout(context);
        tvSubmit.setId(20002);
        DisplayUtils.setBackground(tvSubmit, drawable);
        RelativeLayout.LayoutParams tvSubmitParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(404), DisplayUtils.scaleHeight(122));
        tvSubmitParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // The button is placed 180 units below the whole progress-and-description block (id
        // 20004), not at a fixed top offset.
        tvSubmitParams.addRule(RelativeLayout.BELOW, 20004);
        tvSubmitParams.setMargins(0, DisplayUtils.scaleHeight(180), 0, 0);
        contentLayout.addView(tvSubmit, tvSubmitParams);


        TextView tviewSubmit = new TextView(context);
        tviewSubmit.setId(20003);
        tviewSubmit.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        tviewSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(46));
        RelativeLayout.LayoutParams tviewSubmitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewSubmitParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvSubmit.addView(tviewSubmit, tviewSubmitParams);
    }

    /**
     * Sets the progress bar fill, capped at 100.
     */
    public final void setElectricity(int value) {
        // Only the upper bound is clamped. Multiplying by 100 maps a percentage onto the 0–10000
        // level range: 37 gives level 3700 (37% of the bar), and 150 is first cut to 100, giving
        // the full 10000.
        if (value > 100) {
            value = 100;
        }
        electricityLevel.setLevel(value * 100);
    }
}
