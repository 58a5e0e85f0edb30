/*
 * Shows an untitled title bar over a content area painted red (249, 93, 78), holding a
 * ReadRewardView added with contentLayout's default layout params.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.graphics.Color;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.mine.ReadRewardView;

public final class RedBackgroundPage extends HeaderContentLayout {

    public RedBackgroundPage(Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, ""));
        contentLayout.setBackgroundColor(Color.rgb(249, 93, 78));
        contentLayout.addView(new ReadRewardView(context));
    }
}
