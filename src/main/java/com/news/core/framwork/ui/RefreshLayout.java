/*
 * SwipeRefreshLayout whose progress spinner uses a single colour, set the same way by both
 * constructors.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class RefreshLayout extends SwipeRefreshLayout {

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The same colour passed twice, so the spinner does not change colour.
		this.setColorSchemeColors(Color.rgb(0, 199, 156),
				Color.rgb(0, 199, 156));
	}

	public RefreshLayout(Context context) {
		super(context);
		this.setColorSchemeColors(Color.rgb(0, 199, 156),
				Color.rgb(0, 199, 156));
	}

}
