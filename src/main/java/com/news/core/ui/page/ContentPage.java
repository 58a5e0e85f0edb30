/*
 * Fills the content area with a single FailPage at MATCH_PARENT in both directions under id 12002,
 * which is its only handle since no field keeps it; the header is left empty.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;
import com.news.core.ui.FailPage;

public final class ContentPage extends HeaderContentLayout {
    public ContentPage(Context context){
        super(context);
        FailPage mFailPage = new FailPage(context);
        mFailPage.setId(12002);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.addView(mFailPage, param);
    }
}
