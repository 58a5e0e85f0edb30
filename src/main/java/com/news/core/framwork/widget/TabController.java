/*
 * Abstract source of tab titles, tab views and per-tab selected state for the HorizontalScrollMenu
 * held in host.
 */
package com.news.core.framwork.widget;

import android.view.View;

import java.util.List;

public abstract class TabController {
	HorizontalScrollMenu host;

	public abstract void setTabSelected(int position, boolean selected);

	public abstract List<String> getTabTitles();

	public abstract List<View> getTabViews();
}
