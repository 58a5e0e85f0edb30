/*
 * Builds a list screen as two full-size sibling layers in contentLayout. The first is a container
 * with a header row, a divider and a load-more list. The second is a guide layer with an image and
 * a one-line prompt ending in an underlined link. The guide is added second, so it draws over the
 * container wherever both are visible. The header reuses BalanceRowView's column widths and
 * offsets (222, 285, 351, 222 at 0, 222, 507, 858) with text size 45 instead of 40. The class
 * keeps no fields: container, guide, list and link are reachable only by ids 40001, 40002, 40005
 * and 40006.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.LoadMoreListView;

public final class BindWechatPage extends HeaderContentLayout {

    public BindWechatPage(Context context) {
        super(context);

        // The container and the guide are both MATCH_PARENT children of contentLayout, so they
        // cover exactly the same area.
        RelativeLayout container = new RelativeLayout(context);
        container.setId(40001);
        RelativeLayout.LayoutParams containerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(container, containerParams);

        // Header row, 137 units high on a light grey background. Its id 40003 is the anchor the
        // divider hangs below.
        RelativeLayout rlTitle = new RelativeLayout(context);
        rlTitle.setId(40003);
        rlTitle.setBackgroundColor(Color.rgb(0xf7, 0xf7, 0xf9));
        RelativeLayout.LayoutParams rlTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(137));
        container.addView(rlTitle, rlTitleParams);

        TextView tvAmount = new TextView(context);
        tvAmount.setText("金额");
        tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        tvAmount.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvAmount.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvAmountParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.MATCH_PARENT);
        rlTitle.addView(tvAmount, tvAmountParams);

        TextView tvTime = new TextView(context);
        tvTime.setText("时间");
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        tvTime.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvTime.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvTimeParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(285), RelativeLayout.LayoutParams.MATCH_PARENT);
        tvTimeParams.setMargins(DisplayUtils.scaleWidth(222), 0, 0, 0);
        rlTitle.addView(tvTime, tvTimeParams);

        TextView tvWater = new TextView(context);
        tvWater.setText("流水");
        tvWater.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        tvWater.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvWater.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvWaterParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(351), RelativeLayout.LayoutParams.MATCH_PARENT);
        tvWaterParams.setMargins(DisplayUtils.scaleWidth(507), 0, 0, 0);
        rlTitle.addView(tvWater, tvWaterParams);

        TextView tvState = new TextView(context);
        tvState.setText("状态");
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(45));
        tvState.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvState.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvStateParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.MATCH_PARENT);
        // 507 + 351 = 858, so the status header starts where the 351-wide third column ends.
        tvStateParams.setMargins(DisplayUtils.scaleWidth(507 + 351), 0, 0, 0);
        rlTitle.addView(tvState, tvStateParams);

        RelativeLayout rlSplit = new RelativeLayout(context);
        rlSplit.setId(40004);
        rlSplit.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
        RelativeLayout.LayoutParams rlSplitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        // The views stack as title 40003, then this divider below it, then the list below the
        // divider's id 40004. Changing any of these ids breaks the chain, and the affected views
        // fall back to the top.
        rlSplitParams.addRule(RelativeLayout.BELOW, 40003);
        container.addView(rlSplit, rlSplitParams);

        LoadMoreListView lvDetial = new LoadMoreListView(context);
        lvDetial.setId(40005);
        // A null divider and zero divider height together remove both the separator drawable and
        // the gap between rows.
        lvDetial.setDivider(null);
        lvDetial.setDividerHeight(0);
        RelativeLayout.LayoutParams lvDetialParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lvDetialParams.addRule(RelativeLayout.BELOW, 40004);
        container.addView(lvDetial, lvDetialParams);

        // Added after the container, so it is drawn on top of it when both are visible.
        RelativeLayout guide = new RelativeLayout(context);
        guide.setId(40002);
        RelativeLayout.LayoutParams guideParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(guide, guideParams);

        ImageView ivIcon = new ImageView(context);
        ivIcon.setImageDrawable(resourceManager.getDrawable("withdrawals_his_guest"));
        ivIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        // The image is 565 × 471 with a top margin of 255, so it ends at 726. The prompt starts at
        // 947, leaving a gap below the image. FIT_XY stretches the drawable to exactly this box.
        RelativeLayout.LayoutParams ivIconParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(565), DisplayUtils.scaleHeight(471));
        ivIconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ivIconParams.setMargins(0, DisplayUtils.scaleHeight(255), 0, 0);
        guide.addView(ivIcon, ivIconParams);

        // A LinearLayout's default orientation is horizontal, so the sentence and the link flow on
        // one line and are centred as a pair.
        LinearLayout tvTip = new LinearLayout(context);
        RelativeLayout.LayoutParams tvTipParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTipParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvTipParams.setMargins(0, DisplayUtils.scaleHeight(947), 0, 0);
        guide.addView(tvTip, tvTipParams);

        TextView tview = new TextView(context);
        tview.setText("您还没有绑定微信暂不能提现，马上");
        tview.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        tview.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        RelativeLayout.LayoutParams tviewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTip.addView(tview, tviewParams);

        TextView tviewBind = new TextView(context);
        tviewBind.setId(40006);
        tviewBind.setText("绑定微信");
        tviewBind.setTextColor(Color.rgb(0xff, 0x4e, 0x00));
        tviewBind.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(42));
        // setFlags replaces the whole flag set, which also clears anti-aliasing. The next line
        // turns anti-aliasing back on.
        tviewBind.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tviewBind.getPaint().setAntiAlias(true);
        RelativeLayout.LayoutParams tviewBindParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvTip.addView(tviewBind, tviewBindParams);
    }
}
