/*
 * Swipe-to-refresh container whose progress indicator uses one fixed RGB color set in the
 * constructor.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;

public final class ColoredSwipeRefreshLayout extends SwipeRefreshLayout {

	public ColoredSwipeRefreshLayout(Context context) {
		super(context);
        final int refreshIndicatorColor = Color.rgb(0xff, 0x4e, 0x00);
		// Both entries are the same color, so the indicator does not cycle between colors.
		setColorSchemeColors(new int[]{refreshIndicatorColor, refreshIndicatorColor });
	}

}
