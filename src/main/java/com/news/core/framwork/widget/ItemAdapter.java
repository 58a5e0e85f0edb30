/*
 * Abstract contract supplying item views, drawn with a selected state, and swapping one item's
 * view for another.
 */
package com.news.core.framwork.widget;

import android.view.View;

public abstract class ItemAdapter {
	public abstract int getCount();

	public abstract View getItem(int position);

	public abstract View getItemView(int position, View convertView,
			boolean selected);

	public abstract void replaceView(int position, View oldView,
			View newView);
}
