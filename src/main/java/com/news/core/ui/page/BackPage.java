package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;
import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

/**
 * The nav bar goes into headerLayout and the FailPage into contentLayout below it.
 */
public final class BackPage extends HeaderContentLayout {

    public BackPage(final Context context) {
        super(context);

        headerLayout.addView(new NavBarView(context, "", Color.rgb(255, 255, 255), 0, "back"));

        FailPage failPage = new FailPage(context);
        failPage.setId(20001);
        contentLayout.addView(failPage);
    }
}
