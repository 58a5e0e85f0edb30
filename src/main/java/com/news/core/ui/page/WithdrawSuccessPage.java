/*
 * Builds a fixed confirmation screen: a success icon, a title, an explanatory paragraph and a
 * full-width "完成" button, all centred horizontally in contentLayout. The icon, title and paragraph
 * are placed by fixed top margins (134, 480, 560). The button is placed below the paragraph's id
 * 20010, so only the button moves when the paragraph wraps onto more lines. The button, id 20011,
 * is the only view a caller can attach an action to by id.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DebounceButton;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class WithdrawSuccessPage extends HeaderContentLayout {

    public WithdrawSuccessPage(Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "提现中心"));

        ImageView ivIcon = new ImageView(context);
        ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        ivIcon.setImageDrawable(resourceManager.getDrawable("withdrawals_suc"));
        // The icon is 298 high with a top margin of 134, so it ends at 432, leaving space before
        // the title at 480.
        RelativeLayout.LayoutParams ivIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(298), DisplayUtils.scaleHeight(298));
        ivIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivIconParams.setMargins(0, DisplayUtils.scaleHeight(134), 0, 0);
        contentLayout.addView(ivIcon, ivIconParams);

        TextView tview = new TextView(context);
        tview.setText("提现申请成功");
        tview.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        tview.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        RelativeLayout.LayoutParams tviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tviewParams.setMargins(0, DisplayUtils.scaleHeight(480), 0, 0);
        contentLayout.addView(tview, tviewParams);

        TextView body = new TextView(context);
        body.setId(20010);
        // Adds 20 scaled units between lines; the multiplier 1 leaves the normal line height
        // unchanged.
        body.setLineSpacing(DisplayUtils.scaleWidth(20), 1);
        body.setText("我们将在1-3个工作日内处理您的提现申请，提现成功后将直接入账微信零钱，请耐心等待");
        body.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        body.setGravity(Gravity.CENTER);
        body.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(32));
        // The fixed 814 width makes the long paragraph wrap, and CENTER gravity centres each
        // wrapped line.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(814), RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.setMargins(0, DisplayUtils.scaleHeight(560), 0, 0);
        contentLayout.addView(body, layoutParams);

        DebounceButton tvOk = new DebounceButton(context);
        tvOk.setId(20011);
        tvOk.setText("完成");
        tvOk.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        tvOk.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        // All eight radii are 16, so every corner of the orange button is rounded equally.
        DisplayUtils.setBackground(tvOk, DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16), DisplayUtils.scaleWidth(16)}, Color.rgb(0xff, 0x4e, 0x00)));
        RelativeLayout.LayoutParams tvOkParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(968), DisplayUtils.scaleHeight(126));
        // The button depends on the body's id 20010. Changing that id on either side detaches the
        // button from the paragraph, and its 125 margin then counts from another point.
        tvOkParams.addRule(RelativeLayout.BELOW, 20010);
        tvOkParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvOkParams.setMargins(0, DisplayUtils.scaleHeight(125), 0, 0);
        contentLayout.addView(tvOk, tvOkParams);
    }

}
