/*
 * Builds the hot-word detail screen: a TitleLayout with an empty title in the inherited title
 * area, and a WebContentView in backLayout that can be found through webcontent_id.
 */
package com.news.core.ui.baseparent;

import android.content.Context;

import com.news.core.framwork.ui.ParentLayout;
import com.news.core.ui.WebContentView;

public class HotWordDetailActivityLayout extends ParentLayout {

    public static final int webcontent_id = 20001;

    public HotWordDetailActivityLayout(Context context) {
        super(context);
        TitleLayout titleLayout = new TitleLayout(context, "");
        baseTitleLayout.addView(titleLayout);

        WebContentView mWebContent = new WebContentView(context);
        mWebContent.setId(webcontent_id);
        backLayout.addView(mWebContent);
    }
}
