/*
 * A status layout that places one AdapterLinearLayout, with id 12000, full width and as tall as
 * its content.
 */
package com.news.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.AdapterLinearLayout;

public final class FeedContainerView extends StatusLayout {

    public FeedContainerView(final Context context) {
        super(context);
        AdapterLinearLayout adapterLayout = new AdapterLinearLayout(context);
        adapterLayout.setId(12000);
        addView(adapterLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
