package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

/**
 * The nav bar and FailPage both go into contentLayout.
 */
public final class BackPage extends HeaderContentLayout {

    public BackPage(final Context context) {
        super(context);

        // This uses no headerLayout. Both children are added with default wrap-content params and
        // no rules, so both sit at the top-left, with the FailPage drawn over the nav bar.
        contentLayout.addView(new NavBarView(context, "", Color.rgb(255, 255, 255), 0, "back"));

        FailPage failPage = new FailPage(context);
        failPage.setId(20001);
        contentLayout.addView(failPage);
    }
}
