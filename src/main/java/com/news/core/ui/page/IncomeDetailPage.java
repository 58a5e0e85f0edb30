/*
 * Builds the income detail screen: a nav bar titled 收入明细 in headerLayout and a TabPagerLayout in
 * contentLayout below it.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.widget.RelativeLayout;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.framwork.widget.TabPagerLayout;

public final class IncomeDetailPage extends HeaderContentLayout {

    public IncomeDetailPage(final Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "收入明细"));

        TabPagerLayout tabPagerLayout = new TabPagerLayout(context);
        // No field keeps the pager, so id 20001 is its only handle outside this constructor.
        tabPagerLayout.setId(20001);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // Zero margins with MATCH_PARENT let the pager fill contentLayout edge to edge.
        layoutParams.setMargins(0, 0, 0, 0);
        contentLayout.addView(tabPagerLayout, layoutParams);
    }
}
