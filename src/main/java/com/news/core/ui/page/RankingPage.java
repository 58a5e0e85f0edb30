/*
 * Lays out a ranking screen: three grey column labels in a row 50 units from the top, at left
 * offsets 118, 645 and 893, with a load-more list below them. The labels are static text. The
 * list, id 20001, is the only view given an id.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.LoadMoreListView;

public final class RankingPage extends HeaderContentLayout {

    public RankingPage(Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "唤醒好友"));

        TextView tviewRanking = new TextView(context);
        tviewRanking.setText("排名");
        tviewRanking.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        tviewRanking.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams tviewRankingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewRankingParams.setMargins(DisplayUtils.scaleWidth(118), DisplayUtils.scaleHeight(50), 0, 0);
        contentLayout.addView(tviewRanking, tviewRankingParams);

        TextView tviewTotal = new TextView(context);
        tviewTotal.setText("总贡献");
        tviewTotal.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        tviewTotal.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams tviewTotalParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewTotalParams.setMargins(DisplayUtils.scaleWidth(645), DisplayUtils.scaleHeight(50), 0, 0);
        contentLayout.addView(tviewTotal, tviewTotalParams);

        TextView tviewWake = new TextView(context);
        tviewWake.setText("唤醒");
        tviewWake.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        tviewWake.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(35));
        RelativeLayout.LayoutParams tviewWakeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tviewWakeParams.setMargins(DisplayUtils.scaleWidth(893), DisplayUtils.scaleHeight(50), 0, 0);
        contentLayout.addView(tviewWake, tviewWakeParams);

        LoadMoreListView listView = new LoadMoreListView(context);
        listView.setId(20001);
        // A fully transparent ColorDrawable as the selector hides the pressed and focused
        // highlight on rows.
        listView.setSelector(new ColorDrawable(0));
        RelativeLayout.LayoutParams listViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The 105 top margin starts the list below the label row, which begins at 50. Labels and
        // list are positioned only by margins, with no rules linking them, so changing one offset
        // does not move the others.
        listViewParams.setMargins(0, DisplayUtils.scaleHeight(105), 0, 0);
        contentLayout.addView(listView, listViewParams);
    }
}
