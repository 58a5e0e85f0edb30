/*
 * Stacks a white tab-indicator strip, a 1-px grey separator and a pager that fills the remaining
 * height. setAdapter hands over a DataAdapter. Its getItems pages fill the pager, and its getView
 * builds one indicator cell per page. The page can change by swipe, by indicator tap or through
 * selectPage. Each path tells the adapter through onItemClick and refresh, then updates
 * currentPage and pageLoaded, which the three paths share. bindAdapter with init false re-renders
 * the existing indicator views in place.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.news.core.ui.StatusLayout;

import java.util.ArrayList;
import java.util.List;

public final class TabPagerLayout extends LinearLayout {

    /**
     * Uses the StatusLayout pages themselves as the pager's keys. instantiateItem adds the stored
     * view and returns it, isViewFromObject compares by identity, and destroyItem only detaches
     * the view, so the same page object is reused when it comes back.
     */
    final class TabPagerAdapter extends PagerAdapter {

        private List<StatusLayout> pages;

        public TabPagerAdapter(List<StatusLayout> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pages.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

    }

    /**
     * Locks like LockablePager: with swipeEnabled false, touches reach child views and are
     * consumed without paging.
     */
    final class TabPager extends ViewPager{

        boolean swipeEnabled = true;
        private TabPager(Context context, byte notUsed) {
            super(context, null);
        }

        public TabPager(Context context) {
            this(context, (byte)0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (swipeEnabled)
                return super.onInterceptTouchEvent(ev);
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (swipeEnabled)
                return super.onTouchEvent(ev);
            return true;
        }
    }
    private ArrayList<View> itemViews = new ArrayList<>();
    private int pageCount;
    /**
     * Index of the page last selected by any of the three paths. Indicator taps and selectPage
     * compare against it to skip re-selecting the same page.
     */
    private int currentPage;   // 选中
    /**
     * One flag per page, set once that page has been selected. It is reallocated each time
     * bindAdapter runs with init true.
     */
    private boolean[] pageLoaded; // 选中状态
    // 控件
    private LinearLayout indicatorContainer;
    private TabPager pager;

    private DataAdapter itemAdapter;

    /**
     * Field initializers, including pageChangeListener, run before this body, so the listener
     * registered below is already non-null.
     */
    private TabPagerLayout(Context context, byte notUsed) {
        super(context, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        this.setLayoutParams(params);
        this.setOrientation(LinearLayout.VERTICAL);
        //指示器
        indicatorContainer = new LinearLayout(context);
        indicatorContainer.setBackgroundColor(Color.WHITE);
        this.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        //分隔线
        View separator = new LinearLayout(context);
        separator.setBackgroundColor(Color.parseColor("#d8d8d8"));
        addView(separator, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
        //页面
        pager = new TabPager(context);
        pager.swipeEnabled = true;
        LinearLayout.LayoutParams pagerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        pagerParams.weight = 1f;
        this.addView(pager, pagerParams);
        //滑动监听
        pager.setOnPageChangeListener(pageChangeListener);
        //缩放比例
        DisplayMetrics outMetrics = context.getResources().getDisplayMetrics();
        // Landscape reads heightPixels and portrait reads widthPixels. That value divided by 1080
        // is the scale, e.g. 720 px gives 0.667.
        int w;
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ) {
            w = outMetrics.heightPixels;
        }else{
            w = outMetrics.widthPixels;
        }
        scale = 1f * w / 1080f;
    }

    public TabPagerLayout(Context context) {
        this(context, (byte)0);
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        // Swipe path: the adapter is told first, then currentPage and pageLoaded follow the new
        // position.
        @Override
        public void onPageSelected(int position) {
            itemAdapter.onItemClick(position);
            itemAdapter.refresh();
            currentPage = position;
            pageLoaded[position] = true;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    };

	private float scale;

    /**
     * Indicator cell height: 140 design units times the scale, rounded, and at least 1. E.g. a
     * scale of 0.667 gives round(93.3) = 93. A scale under about 0.0036 would round to 0 and is
     * raised to 1.
     */
    private int computeItemHeight(){
    	int height = Math.round(scale * 140);
        return height == 0 ? 1 : height;
    }

    // 页卡
    private void setPages(List<StatusLayout> pages) {
        // A null or empty list leaves the pager's current adapter untouched.
        if(pages == null || pages.size() == 0){
            return;
        }
        pager.setAdapter(new TabPagerAdapter(pages));
    }

    public final void setAdapter(DataAdapter adapter){
        if(adapter == null){
            return;
        }
        this.itemAdapter = adapter;
        bindAdapter(adapter, true);
    }

    /**
     * With init true, this clears the indicator strip and itemViews, reallocates pageLoaded, sets
     * the adapter's host to this layout, loads the pages and selects page 0 before it builds the
     * cells. That first onItemClick goes to itemAdapter, so itemAdapter must already be set, as
     * setAdapter does. The count must be at least 1, because pageLoaded[0] is written.
     */
    protected final void bindAdapter(DataAdapter dataAdapter, boolean init){

        if(dataAdapter == null){
            return;
        }

        pageCount = dataAdapter.getCount();

        if(init){

            //清空指示器
            indicatorContainer.removeAllViews();
            itemViews.clear();
            //选中页面
            pageLoaded = new boolean[pageCount];
            //初始化
            dataAdapter.host = this;
            setPages(dataAdapter.getItems());
            itemAdapter.onItemClick(0);
            pageLoaded[0] = true;
            currentPage = 0;
        }

        // Re-binds reuse the itemViews built by the init pass. getView receives the old view to
        // update, so the count must not exceed what init built.
        for (int i = 0; i < pageCount; i++) {

            if(init){
                //指示器
                LinearLayout layout = new LinearLayout(getContext());
                LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, computeItemHeight());
                params.weight = 1;

                View itemView = dataAdapter.getView(i, null);
                // The cell's id is its page index, which the click handler reads back to choose
                // the page.
                layout.setId(i);
                layout.addView(itemView);
                layout.setGravity(Gravity.CENTER);

                //指示器监听
                layout.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap on the current page does nothing. Otherwise the pager scrolls
                        // smoothly to the tapped page.
                        if(v.getId() != currentPage){
                            itemAdapter.onItemClick(v.getId());
                            itemAdapter.refresh();
                            currentPage = v.getId();
                            pager.setCurrentItem(v.getId(), true);
                            pageLoaded[v.getId()] = true;
                        }
                    }
                });
                itemViews.add(itemView);
                indicatorContainer.addView(layout, params);
            }else{
                //重置
                dataAdapter.getView(i, itemViews.get(i));
            }
        }

    }

    //选中页面
    public final void selectPage(int pos){
        // Selection from code; unlike a tap, it jumps to the page without smooth scrolling.
        if(pos != currentPage){
            itemAdapter.onItemClick(pos);
            itemAdapter.refresh();
            currentPage = pos;
            pager.setCurrentItem(pos, false);
            pageLoaded[pos] = true;
        }
    }

}
