/*
 * A ViewPager in which setSwiped(false) stops paging by touch. Paging through setCurrentItem still
 * works because it is not overridden.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

public final class LockablePager extends ViewPager {

	private boolean swipeEnabled = true;

	private LockablePager(Context context, byte notUsed){
		super(context, null);
	}

	public LockablePager(Context context) {
		this(context, (byte)0);
	}

	public final void setSwiped(boolean enabled) {
		swipeEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (swipeEnabled)
			return super.onInterceptTouchEvent(ev);
		// Not intercepting lets the page's child views still receive touches.
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (swipeEnabled)
			return super.onTouchEvent(ev);
		// Consuming the event without passing it to ViewPager keeps the pager from dragging.
		return true;
	}

}
