/*
 * Adds a footer to a list that shows either a loading indicator or a status message, and calls
 * OnLoadMoreListener when the user drags upward while the last row is visible. The owner reports
 * progress through setLoading: LOADING blocks further calls, FINISH hides the footer, NOMORE shows
 * a message and stops all later loads, and FAIL shows a message and then finishes after two
 * seconds.
 */
package com.news.core.framwork.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

public class LoadmoreListView extends ListView {
	private View mFooterView;
	private OnLoadMoreListener mListener;
	private float mUpY, mDownY;
	public static final int LOADING = 1;
	public static final int FINISH = 2;

	public static final int NOMORE = 3;
	public static final int FAIL = 4;
	private TextView noMoreView;
	private View loadingMoreView;
	private boolean isLoading;
	/**
	 * Cleared by the NOMORE state, and only setCanLoadMore(true) turns it back on.
	 */
	private boolean canLoadMore = true;

	public LoadmoreListView(Context context) {
		super(context);
		initFoot();

	}

	public LoadmoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initFoot();

	}

	private void initFoot() {
		if (mFooterView == null) {
			LogUtil.info("mFooterView为空，创建布局");
			mFooterView = AppEntry.getResourceManager().inflateLayout("view_footer");
			noMoreView = (TextView) mFooterView.findViewById(AppEntry
					.getResourceManager().getId("no_more"));
			loadingMoreView = mFooterView.findViewById(AppEntry
					.getResourceManager().getId("load_more"));

			// The footer starts hidden; setLoading(LOADING) makes it visible.
			LinearLayout layout = new LinearLayout(getContext());
			layout.addView(mFooterView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			addFooterView(layout);
			mFooterView.setVisibility(View.GONE);
		}
	}

	/**
	 * 触碰监控
	 * 
	 * @param ev
	 * @return
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mUpY = ev.getY();
			// This is tested on every move event, so one drag can call the listener repeatedly
			// unless onLoadMore sets the LOADING state, which makes isLoading true.
			if (canLoadMore()) {

				loadData();
			}
			break;
		}

		return super.dispatchTouchEvent(ev);
	}

	public void setCanLoadMore(boolean enable) {
		this.canLoadMore = enable;

	}

	/**
	 * 是否可以加载更多
	 * 
	 * @return
	 */
	private boolean canLoadMore() {
		// An upward drag means y fell since the touch began; for example, down at 800 and move at
		// 600 gives 200 > 0.
		boolean isUp = mDownY - mUpY > 0;
		boolean isLastItem = false;
		if (getAdapter() != null) {
			// After addFooterView, getAdapter returns the wrapping adapter, so this count includes
			// the footer row, which must be the one in view.
			isLastItem = getLastVisiblePosition() == (getAdapter().getCount() - 1);
		}

		boolean isNotLoading = !isLoading;

		return isUp && isLastItem && isNotLoading && canLoadMore;

	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		System.out.println("加载数据...");
		if (mListener != null) {
			mListener.onLoadMore();
		}

	}

	/**
	 * 加载状态回调
	 * 
	 * @param state
	 */
	public synchronized void setLoading(int state) {
		if (state == LOADING) {
			isLoading = true;
			setNoMore(false, null);
			mFooterView.setVisibility(View.VISIBLE);

		} else if (state == FINISH) {
			isLoading = false;
			mFooterView.setVisibility(View.GONE);
			// Resetting the touch positions means only a fresh down and move can count as an
			// upward drag.
			mDownY = 0;
			mUpY = 0;
		} else if (state == NOMORE) {
			isLoading = false;
			setNoMore(true, "没有更多...");
			setCanLoadMore(false);
		} else if (state == FAIL) {
			// isLoading is not changed here, so loads stay blocked until the delayed FINISH 2000
			// ms later hides the footer.
			setNoMore(true, "加载失败...");
			ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {

				@Override
				public void doInBackground(Object... params) throws Exception {
					setLoading(FINISH);

				}
			}, 2000L);
		}

	}

	/**
	 * 设置页脚区域显示状态
	 * 
	 * @param noMore
	 */
	private void setNoMore(boolean noMore, String desc) {
		if (!noMore) {
			noMoreView.setVisibility(View.GONE);
			loadingMoreView.setVisibility(View.VISIBLE);
		} else {
			noMoreView.setVisibility(View.VISIBLE);
			noMoreView.setText(desc);
			loadingMoreView.setVisibility(View.GONE);
		}

	}

	public void setOnLoadMoreListener(OnLoadMoreListener mListener) {
		this.mListener = mListener;
	}

	// 加载更多接口
	public interface OnLoadMoreListener {

		public void onLoadMore();
	}
}
