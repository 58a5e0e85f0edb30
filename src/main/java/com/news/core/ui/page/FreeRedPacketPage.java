/*
 * Shows a "免费红包小说" title bar above a single FailPage with id 11000 that fills the content area.
 */
package com.news.core.ui.page;

import android.content.Context;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class FreeRedPacketPage extends HeaderContentLayout {

    public FreeRedPacketPage(Context context) {
        super(context);
        headerLayout.addView(new NavBarView(context, "免费红包小说"));
        FailPage failPage = new FailPage(context);
        failPage.setId(11000);
        contentLayout.addView(failPage);
    }
}
