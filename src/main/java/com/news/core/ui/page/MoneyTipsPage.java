/*
 * Shows a title bar above a FailPage that fills the content area. The one-argument constructor
 * supplies a default "赚钱秘籍" title bar; the two-argument one lets the caller pass any NavBarView,
 * which is added unchanged.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class MoneyTipsPage extends HeaderContentLayout {

    public MoneyTipsPage(Context context) {
        this(context, new NavBarView(context, "赚钱秘籍"));
    }

    public MoneyTipsPage(Context context, NavBarView titleBar) {
        super(context);
        headerLayout.addView(titleBar);
        // The FailPage gets id 20002 and MATCH_PARENT params, so it covers the whole content area.
        FailPage failPage = new FailPage(context);
        failPage.setId(20002);
        RelativeLayout.LayoutParams failPageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(failPage, failPageParams);
    }
}
