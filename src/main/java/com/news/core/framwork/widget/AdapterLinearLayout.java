/*
 * Keeps one child view per adapter position in a vertical LinearLayout, with no recycling or
 * scrolling. setAdapter stores the adapter and then calls refreshViews. refreshViews rebinds the
 * children it already has, appends views for new positions and drops surplus views from the end.
 * Call refreshViews again whenever the adapter's data changes.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.news.core.util.AppLog;

import java.util.ArrayList;
import java.util.List;

/**
 * 按适配器逐项添加子View的纵向布局
 */
public final class AdapterLinearLayout extends LinearLayout{

    public BaseAdapter adapter;
    public List<View> itemViews = new ArrayList<>();

    public AdapterLinearLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * The adapter must be set first. Existing children go to getView as convertView and its return
     * value is ignored, so getView has to update that view in place. Example: with 5 children and
     * a count of 3, positions 0–2 are rebound, then views 4 and 3 are removed. Removal runs from
     * the end so the indexes stay valid.
     */
    public final void refreshViews(){
        //重新初始化元素
        for(int position = 0 ; position < adapter.getCount(); position ++){
            if(itemViews.size() > position){
                adapter.getView(position, itemViews.get(position), null);
            }else{
                //新增
                AppLog.logInfo("listview添加view position:" + position);
                View view = adapter.getView(position, null, null);
                itemViews.add(view);
                this.addView(view);
            }
        }
        //移除
        for(int position = itemViews.size() - 1; position >= adapter.getCount(); position --){
            AppLog.logInfo("listview 移除 view position:" + position);
            View view = itemViews.remove(position);
            removeView(view);
        }
    }

    public final BaseAdapter getAdapter() {
        return adapter;
    }

    public final void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        refreshViews();
    }
}
