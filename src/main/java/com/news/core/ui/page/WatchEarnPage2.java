/*
 * Shows a "看看赚" title bar above a content area where FailPage (id 20001) and ErrorRetryView (id
 * 20002) both fill the whole space.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.ErrorRetryView;
import com.news.core.ui.FailPage;

public final class WatchEarnPage2 extends HeaderContentLayout {

    public WatchEarnPage2(Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, "看看赚"));
        FailPage failPage = new FailPage(context);
        failPage.setId(20001);
        RelativeLayout.LayoutParams failPageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(failPage, failPageParams);
        // The ErrorRetryView is added after the FailPage with the same MATCH_PARENT bounds, so it
        // draws on top of the FailPage wherever both are visible.
        ErrorRetryView errorRetryView = new ErrorRetryView(context);
        errorRetryView.setId(20002);
        RelativeLayout.LayoutParams errorRetryParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(errorRetryView, errorRetryParams);
    }
}
