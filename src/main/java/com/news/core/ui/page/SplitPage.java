/*
 * Adds two empty RelativeLayout containers, ids 20001 and 20002, to the content area, each
 * MATCH_PARENT in both directions, with no rule placing one against the other. As built they share
 * the same area, and the second, added later, draws above the first; the header gets no nav bar.
 */
package com.news.core.ui.page;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.HeaderContentLayout;

public final class SplitPage extends HeaderContentLayout {
    public SplitPage(Context context){
        super(context);
        RelativeLayout rlTop = new RelativeLayout(context);
        rlTop.setId(20001);
        rlTop.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(rlTop);

        RelativeLayout rlBottom = new RelativeLayout(context);
        rlBottom.setId(20002);
        rlBottom.setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.addView(rlBottom);
    }
}
