/*
 * Builds one fixed-height table row with four columns (amount, time, a unit cell and a status
 * cell) inside a white RelativeLayout, with a thin grey divider. The columns are placed by fixed
 * left margins. The constructor argument type changes only the unit cell: 2 shows "元" with a wider
 * right margin, and any other value shows "金币". The class keeps no fields, so callers can reach
 * the text views only through the ids set on them here (11001 to 11005).
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;

public final class BalanceRowView extends HeaderContentLayout {

    public BalanceRowView(Context context, int type) {
        super(context);

        // Columns are placed by left margin, not by relative rules. Widths 222, 285, 351 and 222
        // start at 0, 222, 507 and 858 (222+285 = 507, 507+351 = 858), so the last column ends at
        // 1080 scaled units.
        RelativeLayout rlContent = new RelativeLayout(context);
        rlContent.setBackgroundColor(Color.rgb(0xFF, 0xFF, 0xFF));
        RelativeLayout.LayoutParams rlContentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(150));
        contentLayout.addView(rlContent, rlContentParams);

        TextView tvAmount = new TextView(context);
        tvAmount.setId(11002);
        tvAmount.setText("金额");
        tvAmount.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        tvAmount.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvAmount.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvAmountParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.MATCH_PARENT);
        rlContent.addView(tvAmount, tvAmountParams);

        TextView tvTime = new TextView(context);
        tvTime.setId(11003);
        tvTime.setText("时间");
        tvTime.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        tvTime.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvTime.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvTimeParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(285), RelativeLayout.LayoutParams.MATCH_PARENT);
        tvTimeParams.setMargins(DisplayUtils.scaleWidth(222), 0, 0, 0);
        rlContent.addView(tvTime, tvTimeParams);

        // The third column is a nested RelativeLayout so its two texts can be placed against each
        // other: the unit text hugs the cell's right edge and the status text sits directly to its
        // left.
        RelativeLayout rlCoin = new RelativeLayout(context);
        RelativeLayout.LayoutParams rlCoinParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(351), RelativeLayout.LayoutParams.MATCH_PARENT);
        rlCoinParams.setMargins(DisplayUtils.scaleWidth(507), 0, 0, 0);
        rlContent.addView(rlCoin, rlCoinParams);

        TextView tvCoin = new TextView(context);
        tvCoin.setId(11001);
        tvCoin.setText("金币");
        // Type 2 replaces the default unit text; every other type keeps "金币".
        if (type == 2) {
            tvCoin.setText("元");
        }
        tvCoin.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        tvCoin.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvCoin.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvCoinParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvCoinParams.addRule(RelativeLayout.CENTER_VERTICAL);
        tvCoinParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The larger right margin for type 2 (120 against 50) moves the unit text, and the status
        // text tied to it, further left inside the 351-wide cell.
        if (type == 2) {
            tvCoinParams.setMargins(0, 0, DisplayUtils.scaleWidth(120), 0);
        } else {
            tvCoinParams.setMargins(0, 0, DisplayUtils.scaleWidth(50), 0);
        }
        rlCoin.addView(tvCoin, tvCoinParams);

        TextView tvState = new TextView(context);
        tvState.setId(11004);
        tvState.setText("状态");
        tvState.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        tvState.setTextColor(Color.rgb(0x00, 0xB5, 0xFE));
        tvState.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvStateParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvStateParams.addRule(RelativeLayout.CENTER_VERTICAL);
        // LEFT_OF names the id 11001 set on tvCoin above. Changing either id alone detaches the
        // status text from the unit text.
        tvStateParams.addRule(RelativeLayout.LEFT_OF, 11001);
        rlCoin.addView(tvState, tvStateParams);

        TextView tvStateFlag = new TextView(context);
        tvStateFlag.setId(11005);
        tvStateFlag.setText("状态");
        tvStateFlag.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(40));
        tvStateFlag.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tvStateFlag.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams tvStateFlagParams = new RelativeLayout.LayoutParams(DisplayUtils.scaleWidth(222), RelativeLayout.LayoutParams.MATCH_PARENT);
        // 507 + 351 = 858 is where the third column ends, so this 222-wide column starts flush
        // after it.
        tvStateFlagParams.setMargins(DisplayUtils.scaleWidth(507 + 351), 0, 0, 0);
        rlContent.addView(tvStateFlag, tvStateFlagParams);

        // The divider is attached to contentLayout, not to the white row. It is one scaled unit
        // high and uses ALIGN_PARENT_BOTTOM to sit on contentLayout's bottom edge.
        RelativeLayout rlSplit = new RelativeLayout(context);
        rlSplit.setBackgroundColor(Color.rgb(0xe6, 0xe6, 0xe6));
        RelativeLayout.LayoutParams rlSplitParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleHeight(1));
        rlSplitParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(rlSplit, rlSplitParams);
    }
}
