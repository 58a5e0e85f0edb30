/*
 * Builds a white ScaledLayout with id 9999 that holds one full-width ColumnView with id 10000. The
 * views can be found by these fixed ids.
 */
package com.news.core.ui.banner;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.news.core.widget.ColumnView;
import com.news.core.widget.ScaledLayout;

/**
 * 新闻横幅界面的容器.
 */
public final class NewsBannerContainer extends ScaledLayout {

	public NewsBannerContainer(Context context) {
		super(context);
		setId(9999);
		setBackgroundColor(Color.WHITE);
		
		ColumnView view = new ColumnView(context);
		view.setId(10000);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		addView(view, params);
	}
}
