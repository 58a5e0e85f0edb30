/*
 * Lays out a bottom tab bar: a full-size content frame above a 140-unit white bar, with a 1-pixel
 * grey line on its top edge and a row of equal-width tab cells filled from a
 * BaseNavigationAdapter. setAdapter rebuilds everything through refresh, which asks the adapter
 * for each tab view and content view and then selects tab 0. Selection goes through
 * setVisitStatus, which records the index, shows only the matching content and hands each existing
 * tab view back to getNavigationView with its selected flag so the adapter can restyle it. Tab
 * clicks call adapter.onItemClicked before setVisitStatus. Sizes are scaled with
 * GeometryHelper.calculationX.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class NavigationView extends RelativeLayout {
    /**
     * 底部导航的容器
     */
    private LinearLayout bn_container;

    /**
     * 内容容器
     */
    private FrameLayout bn_content;

    private BaseNavigationAdapter adapter;
    /**
     * Holds -1 until refresh selects tab 0, and getCurrentView needs that first, since get(-1)
     * throws.
     */
    private int currentClick = -1;

    private ArrayList<View> view_items = new ArrayList<>();
    private ArrayList<View> view_contents = new ArrayList<>();
    /**
     * One flag per tab, true only for the current tab; refresh recreates the array at the
     * adapter's count.
     */
    private boolean[] mVisitStatus;

    /**
     * Time of the last accepted repeat tap on the current tab, used to limit repeats to one per
     * second; 0 means none since the last tab switch.
     */
    private long lastTime = 0;

    public NavigationView(Context context) {
        super(context);

        bn_content = new FrameLayout(context);

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The bottom margin equals the bar height, so the content ends where the bar starts.
        params.setMargins(0, 0, 0, getValue(140));
        this.addView(bn_content, params);

        //底部导航栏
        RelativeLayout baseNavigation = new RelativeLayout(context);
        baseNavigation.setBackgroundColor(Color.WHITE);

        LayoutParams baseParams = new LayoutParams(LayoutParams.MATCH_PARENT, getValue(140));
        baseParams.addRule(ALIGN_PARENT_BOTTOM);

        this.addView(baseNavigation, baseParams);

        //底部导航的顶部线条
        LinearLayout view_line = new LinearLayout(context);
        view_line.setBackgroundColor(Color.parseColor("#d8d8d8"));

        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        // Lifted by the bar height, so the 1-pixel line sits on the bar's top edge.
        lineParams.setMargins(0, 0, 0, getValue(140));

        this.addView(view_line, lineParams);

        //底部导航栏容器布局
        bn_container = new LinearLayout(context);
        bn_container.setBackgroundColor(Color.WHITE);
        LayoutParams containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        containerParams.addRule(ALIGN_PARENT_BOTTOM);

        this.addView(bn_container, containerParams);
    }

    /**
     * 设置Adapter
     *
     * @param adapter 适配器
     */
    public void setAdapter(BaseNavigationAdapter adapter) {
        this.adapter = adapter;
        refresh();
    }

    public int getCurrentIndex() {
        return currentClick;
    }

    public View getCurrentView() {
        return view_contents.get(currentClick);
    }

    public ArrayList<View> getContents() {
        return view_contents;
    }

    /**
     * Clears both containers and both lists first, so a second call does not duplicate tabs. Every
     * position needs non-null views: addNavigationItem and addContentView skip nulls, which would
     * shift list indexes away from the positions used by clicks and setVisitStatus. The adapter
     * must report at least one item, because tab 0 is selected through get(0).
     */
    private void refresh() {
        int count = adapter.getCount();
        bn_container.removeAllViews();
        bn_content.removeAllViews();
        view_items.clear();
        view_contents.clear();
        this.mVisitStatus = new boolean[count];
        View navigationView;
        View contentView;
        for (int i = 0; i < count; i++) {
            // Passes null as the view to reuse and false as the flag, since the array is new.
            navigationView = adapter.getNavigationView(i, null, mVisitStatus[i]);
            contentView = adapter.getContentView(i);

            addNavigationItem(i, navigationView);
            addContentView(contentView);
        }

        // Tab 0 starts selected: onItemClicked runs first, then setVisitStatus shows its content.
        adapter.onItemClicked(0, view_items.get(0), view_contents.get(0));
        setVisitStatus(0);
    }

    /**
     * 添加底部导航项
     *
     * @param view 每个导航项的View
     */
    private void addNavigationItem(int position, View view) {
        final LinearLayout linearLayout = new LinearLayout(this.getContext());
        // The cell's id is its position, so the click handler gets the index back through getId.
        linearLayout.setId(position);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setPadding(0, getValue(10), 0, getValue(10));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getValue(140));
        // Weight 1 on every cell splits the bar's width equally between the tabs.
        params.weight = 1;
        bn_container.addView(linearLayout, params);

        if (view != null) {
            linearLayout.addView(view);
            linearLayout.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Switching tabs always runs. Tapping the current tab again runs at most once
                    // per 1000 ms: a switch resets lastTime to 0, so a repeat tap at 5000 ms
                    // passes (5000 > 1000) and stores 5000; a tap at 5600 is ignored (600); a tap
                    // at 6100 passes (1100).
                    if (v.getId() != currentClick) {
                        lastTime = 0;
                        adapter.onItemClicked(v.getId(), view_items.get(v.getId()), view_contents.get(v.getId()));
                        setVisitStatus(v.getId());
                    } else {
                        if (System.currentTimeMillis() - lastTime > 1000) {
                            lastTime = System.currentTimeMillis();
                            adapter.onItemClicked(v.getId(), view_items.get(v.getId()), view_contents.get(v.getId()));
                            setVisitStatus(v.getId());
                        }
                    }
                }
            });

            view_items.add(view);
        }
    }

    /**
     * Public, so callers can change the selection without onItemClicked; mVisitStatus,
     * view_contents and view_items must all have one entry per position.
     */
    public void setVisitStatus(int visit) {
        this.currentClick = visit;
        for (int i = 0; i < mVisitStatus.length; i++) {
            if (visit == i) {
                mVisitStatus[i] = true;
                view_contents.get(i).setVisibility(View.VISIBLE);
            } else {
                mVisitStatus[i] = false;
                view_contents.get(i).setVisibility(View.GONE);
            }
            adapter.getNavigationView(i, view_items.get(i), mVisitStatus[i]);
        }
    }

    /**
     * 添加内容布局
     *
     * @param view 内容视图
     */
    private void addContentView(View view) {
        // Null contents are skipped; added views start hidden until setVisitStatus shows one.
        if (view == null) {
            return;
        }

        bn_content.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        view.setVisibility(View.GONE);
        view_contents.add(view);
    }

    /**
     * Scales by the X factor even for heights such as the 140-unit bar.
     */
    public int getValue(int size) {
        return GeometryHelper.calculationX(size);
    }
}
