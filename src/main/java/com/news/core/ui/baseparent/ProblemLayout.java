/*
 * Builds a screen with a fixed title in a TitleLayout and a WebContentView that fills backLayout
 * in both directions.
 */
package com.news.core.ui.baseparent;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.ui.ParentLayout;
import com.news.core.ui.WebContentView;

public class ProblemLayout extends ParentLayout {

    public static final int view_id = 20002;

    public ProblemLayout(Context context) {
        super(context);
        TitleLayout titleLayout = new TitleLayout(context, "赚钱秘籍");
        baseTitleLayout.addView(titleLayout);

        WebContentView mWebContentView = new WebContentView(context);
        // view_id lets the owner look up the web view.
        mWebContentView.setId(view_id);
        RelativeLayout.LayoutParams mWebContentViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLayout.addView(mWebContentView, mWebContentViewParams);
    }
}
