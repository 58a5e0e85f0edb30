package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Rect;
import android.widget.ScrollView;

/**
 * 禁用自动滚动ScrollView
 */
public final class NoAutoScrollView extends ScrollView {

    public NoAutoScrollView(Context context) {
        super(context);
    }

    /**
     * @param rect The rectangle.
     * @return The scroll delta.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0;
    }
}
