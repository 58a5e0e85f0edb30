/*
 * Abstract item source for a TabPagerLayout; refresh re-binds through host, which must be set
 * first or a NullPointerException is thrown.
 */
package com.news.core.framwork.widget;

import android.view.View;

import com.news.core.ui.StatusLayout;

import java.util.List;

public abstract class DataAdapter {
	TabPagerLayout host;

	public abstract int getCount();

	public abstract View getView(int position, View convertView);

	public abstract void onItemClick(int position);

	public final void refresh() {
		this.host.bindAdapter(this, false);
	}

	public abstract List<StatusLayout> getItems();
}
