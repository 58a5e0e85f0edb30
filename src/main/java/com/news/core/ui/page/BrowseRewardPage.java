/*
 * Builds a titled page with a vertical scroll list of coloured placeholder rows, one per ad, above
 * a footer text bar that starts hidden. The rows carry no content here and can be found only by
 * their ids, 10100 plus the ad's index.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.model.AdInfo;
import com.news.core.model2.ColumnList;


public final class BrowseRewardPage extends HeaderContentLayout {

    /**
     * column may be null (no rows); its ads must be non-null. One blank placeholder row is built
     * per ad, in list order.
     */
    public BrowseRewardPage(final Context context, ColumnList column) {
        super(context);
        headerLayout.addView(new NavBarView(context, "浏览赚"));

        ScrollView scrollView = new ScrollView(context);
        RelativeLayout.LayoutParams scrollViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The ABOVE rule names 12003, the id the footer gets further down. RelativeLayout resolves
        // sibling rules at layout time, so this forward reference still ties the scroll area's
        // bottom to the footer's top.
        scrollViewLayoutParams.addRule(RelativeLayout.ABOVE, 12003);
        contentLayout.addView(scrollView, scrollViewLayoutParams);

        LinearLayout vg = new LinearLayout(context);
        vg.setOrientation(LinearLayout.VERTICAL);
        vg.setPadding(0, 0, 0, DisplayUtils.scaleWidth(30));
        // The vertical LinearLayout stacks the rows, and its 30-unit bottom padding adds space
        // after the last row.
        scrollView.addView(vg, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // The null check is part of the loop condition, so a null column produces zero rows
        // without an exception.
        for (int i = 0; column != null && i < column.ads.size(); i++) {
            AdInfo.AdItem item = column.ads.get(i);
            RelativeLayout itemView = new RelativeLayout(getContext());
            itemView.setBackgroundColor(Color.rgb(0x99, 0x99, 0x7b));
            LinearLayout.LayoutParams userParams = new LinearLayout.LayoutParams(DisplayUtils.scaleWidth(1080), RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Each row is 1080 wide with a 30-unit top margin. With the container's 30 bottom
            // padding, every row has the same gap above it and the last row also has one below.
            userParams.setMargins(0, DisplayUtils.scaleWidth(30), 0, 0);
            vg.addView(itemView, userParams);
            // Ids count up from 10100; for example, the third ad (i = 2) gets 10102.
            itemView.setId(10100 + i);
        }

        TextView footerView = new TextView(context);
        footerView.setId(12003);
        // The footer starts GONE and has no text.
        footerView.setVisibility(View.GONE);
        footerView.setGravity(Gravity.CENTER);
        footerView.setTextColor(Color.rgb(0xff, 0xff, 0xff));
        footerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.scaleWidth(50));
        footerView.setBackgroundColor(Color.rgb(0x66, 0x66, 0x66));
        footerView.setPadding(0, DisplayUtils.scaleHeight(35), 0, DisplayUtils.scaleHeight(35));
        RelativeLayout.LayoutParams footerViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        footerViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        contentLayout.addView(footerView, footerViewParams);
    }
}
