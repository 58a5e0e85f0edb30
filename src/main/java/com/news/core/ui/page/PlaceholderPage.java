/*
 * Shows a nav bar with an empty title above a FailPage with id 11000; the FailPage is added
 * without layout params, so the content container's default sizing applies.
 */
package com.news.core.ui.page;

import android.content.Context;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class PlaceholderPage extends HeaderContentLayout {
    public PlaceholderPage(Context context){
        super(context);
        headerLayout.addView(new NavBarView(context,""));

        FailPage failPage = new FailPage(context);
        failPage.setId(11000);
        contentLayout.addView(failPage);
    }
}
