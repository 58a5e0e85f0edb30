/*
 * Vertical layout with a pull-to-refresh area over a footer row. The refresh layout wraps a scroll
 * view that holds listContainer, and footerLayout sits below, outside the scrolling area.
 * Subclasses add their list to listContainer and any fixed bottom content to footerLayout.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.PluginResources;

public class RefreshScrollLayout extends LinearLayout {
    protected ColoredSwipeRefreshLayout refreshLayout;
    protected RelativeLayout listContainer;
    protected RelativeLayout footerLayout;
    protected PluginResources resourceManager = AppEntry.getResourceManager();

    public RefreshScrollLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        refreshLayout = new ColoredSwipeRefreshLayout(context);
        refreshLayout.setId(10001);
        LinearLayout.LayoutParams refreshLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Weight 1 lets the refresh area take the height left after the footer is measured.
        refreshLayoutParams.weight = 1;
        addView(refreshLayout, refreshLayoutParams);

        NoAutoScrollView scrollView = new NoAutoScrollView(context);
        scrollView.setVerticalScrollBarEnabled(false);
        // The scroll bar and the over-scroll effect are turned off.
        scrollView.setOverScrollMode(OVER_SCROLL_NEVER);
        LinearLayout.LayoutParams scrollViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        refreshLayout.addView(scrollView, scrollViewParams);

        listContainer = new RelativeLayout(context);
        LinearLayout.LayoutParams listContainerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.addView(listContainer, listContainerParams);

        footerLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Added last, so it sits under the refresh area and does not scroll.
        addView(footerLayout, footerParams);
    }
}
