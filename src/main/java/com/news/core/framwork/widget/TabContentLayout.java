/*
 * Bottom tab bar with one content view per tab above it, driven by an ItemAdapter. setAdapter
 * rebuilds both rows from the adapter, adds every content view hidden, and selects tab 0. Tapping
 * a tab asks the adapter to replace the view for that index. setVisitStatus then shows only that
 * content and lets the adapter restyle each tab view with its selected flag. Repeated taps on the
 * current tab are throttled to one per second.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * <底部标签 + 内容布局>
 */
public final class TabContentLayout extends RelativeLayout {
    /**
     * Stays -1 until setAdapter selects a tab.
     */
    int currentIndex = -1;
    ArrayList<View> tabViews = new ArrayList<View>();
    ArrayList<View> contentViews = new ArrayList<View>();
    private FrameLayout contentContainer;
    private LinearLayout tabContainer;
    private boolean[] visitStatus;
    ItemAdapter adapter;
    /**
     * Time of the last accepted tap on the current tab, used for the one-second throttle.
     */
    long lastClickTime = 0;

    public TabContentLayout(Context context) {
        super(context);
        contentContainer = new FrameLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // A bottom margin equal to the tab bar height keeps content from running under the bar.
        params.setMargins(0, 0, 0, DisplayUtils.scaleWidth(140));
        this.addView(contentContainer, params);

        RelativeLayout tabBackground = new RelativeLayout(context);
        tabBackground.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.scaleWidth(140));
        backParams.addRule(ALIGN_PARENT_BOTTOM);
        this.addView(tabBackground, backParams);

        LinearLayout divider = new LinearLayout(context);
        divider.setBackgroundColor(Color.parseColor("#d8d8d8"));
        RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, 1);
        dividerParams.addRule(ALIGN_PARENT_BOTTOM);
        // The one-pixel divider sits right on top of the bar, at the same scaled height from the
        // bottom.
        dividerParams.setMargins(0, 0, 0, DisplayUtils.scaleWidth(140));
        this.addView(divider, dividerParams);

        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundColor(Color.WHITE);
        RelativeLayout.LayoutParams tabParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        tabParams.addRule(ALIGN_PARENT_BOTTOM);
        // Tabs are added after the white background, so they draw on top of it.
        this.addView(tabContainer, tabParams);
    }

    public void setAdapter(final ItemAdapter adapter) {
        this.adapter = adapter;
        int tabCount = this.adapter.getCount();
        // Old tabs and contents are removed, so setAdapter can be called again to rebuild.
        tabContainer.removeAllViews();
        contentContainer.removeAllViews();
        tabViews.clear();
        contentViews.clear();
        visitStatus = new boolean[tabCount];
        for (int i = 0; i < tabCount; i++) {
            // Each tab view is first built with a selected flag of false, because visitStatus
            // starts all false.
            View tabView = this.adapter.getItemView(i, null, visitStatus[i]);
            View contentView = this.adapter.getItem(i);
            LinearLayout tabLayout = new LinearLayout(getContext());
            // The index doubles as the view id, which the click handler uses to look up the tab
            // and content lists.
            tabLayout.setId(i);
            tabLayout.setGravity(Gravity.CENTER);
            tabLayout.setPadding(0, DisplayUtils.scaleWidth(10),
                    0, DisplayUtils.scaleWidth(10));
            LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtils.scaleWidth(140));
            // Equal weights split the bar width evenly between tabs.
            tabParams.weight = 1;
            tabContainer.addView(tabLayout, tabParams);
            if (tabView != null) {
                tabLayout.addView(tabView);
                tabLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching tabs resets lastClickTime, so the first tap on the new current
                        // tab passes the throttle. For example, with taps at 0 ms and at 600 ms
                        // after the switch, the first runs and the second is ignored, because 600
                        // is not over 1000.
                        if (v.getId() != currentIndex) {
                            lastClickTime = 0;
                            TabContentLayout.this.adapter.replaceView(v.getId(), tabViews.get(v.getId()), contentViews.get(v.getId()));
                            setVisitStatus(v.getId());
                        } else {
                            if (System.currentTimeMillis() - lastClickTime > 1000) {
                                lastClickTime = System.currentTimeMillis();
                                TabContentLayout.this.adapter.replaceView(v.getId(), tabViews.get(v.getId()), contentViews.get(v.getId()));
                                setVisitStatus(v.getId());
                            }
                        }
                    }
                });
                tabViews.add(tabView);
            }
            if (contentView != null) {
                contentContainer.addView(contentView, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                contentView.setVisibility(View.GONE);
                contentViews.add(contentView);
            }
        }
        // Tab 0 is selected last, which needs at least one tab view and one content view from the
        // adapter.
        this.adapter.replaceView(0, tabViews.get(0), contentViews.get(0));
        setVisitStatus(0);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Valid only after setAdapter has set currentIndex.
     */
    public View getCurrentView() {
        return contentViews.get(currentIndex);
    }

    /**
     * Returns the internal list itself, so changes made by a caller affect this layout.
     */
    public ArrayList<View> getContents() {
        return contentViews;
    }

    /**
     * Marks index as current and visible and every other tab as not, hiding their content. Each
     * tab view is passed back to the adapter with its new flag so it can restyle in place.
     */
    public void setVisitStatus(int index) {
        currentIndex = index;
        for (int i = 0; i < visitStatus.length; i++) {
            if (index == i) {
                visitStatus[i] = true;
                contentViews.get(i).setVisibility(View.VISIBLE);
            } else {
                visitStatus[i] = false;
                contentViews.get(i).setVisibility(View.GONE);
            }
            // The existing tab view is passed for reuse, unlike the null passed when the tabs are
            // first built.
            adapter.getItemView(i, tabViews.get(i), visitStatus[i]);
        }
    }
}
