/*
 * Base layout that stacks a full-width header above a content area. Subclasses fill headerLayout
 * and contentLayout after this constructor has built and positioned both.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.framwork.PluginResources;

/**
 * <头部 + 中部内容>
 */
public abstract class HeaderContentLayout extends RelativeLayout {
    protected RelativeLayout headerLayout;
    protected RelativeLayout contentLayout;
    protected PluginResources resourceManager = AppEntry.getResourceManager();

    public HeaderContentLayout(Context context) {
        super(context);

        headerLayout = new RelativeLayout(context);
        // A fixed id lets the content params refer to the header in their BELOW rule.
        headerLayout.setId(10000);
        RelativeLayout.LayoutParams headerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.addView(headerLayout, headerLayoutParams);

        contentLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The content fills the space under the header, and the header's height follows its own
        // children.
        contentLayoutParams.addRule(RelativeLayout.BELOW, headerLayout.getId());
        this.addView(contentLayout, contentLayoutParams);
    }
}
