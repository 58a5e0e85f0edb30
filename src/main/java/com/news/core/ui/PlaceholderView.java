/*
 * A StatusLayout with no content of its own, built from the main activity's context.
 */
package com.news.core.ui;

import com.news.core.activitys.MainActivity;

/**
 * 占位视图
 */
public final class PlaceholderView extends StatusLayout {

    public PlaceholderView(MainActivity activity) {
        super(activity.getContext());
    }
}
