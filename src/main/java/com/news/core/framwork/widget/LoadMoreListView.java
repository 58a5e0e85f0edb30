/*
 * List view that asks a listener for more rows when the user drags upward while the last position
 * is visible. It also shows a footer whose state is driven by setLoading. Touch handling only
 * reads events and always passes them on, so normal scrolling is unchanged. The loading and
 * canLoadMore flags decide whether a request may be made.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

public final class LoadMoreListView extends ListView {
    private View footerView;
    private boolean canLoadMore = true;
    private float downY;
    private float moveY;
    private boolean loading;
    private LoadMoreListener loadMoreListener;
    private View loadMoreView;
    private TextView noMoreText;

    public LoadMoreListView(Context context) {
        super(context);
        if (footerView == null) {
            AppLog.logInfo("mFooterView为空，创建布局");
            footerView = AppEntry.getResourceManager().inflateLayout("view_footer");
            noMoreText = (TextView) footerView.findViewById(AppEntry.getResourceManager().getId("no_more"));
            loadMoreView = footerView.findViewById(AppEntry.getResourceManager().getId("load_more"));
            // The footer is wrapped so it can be hidden while the wrapper stays registered as a
            // list footer.
            LinearLayout layout = new LinearLayout(getContext());
            layout.addView(footerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            addFooterView(layout);
            // The footer content starts hidden, and setLoading(1) shows it.
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isLoadMore = false;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                moveY = ev.getY();
                // A finger moving up from where it went down means the list is being pushed toward
                // its end.
                boolean isScrollDown = downY - moveY > 0;
                // True when the last visible position is the adapter's last position. With no
                // adapter, no load is requested.
                boolean drawReachBottom = getAdapter() != null &&
                        getLastVisiblePosition() == getAdapter().getCount() - 1;
                boolean notLoading = !loading;
                boolean canDoLoadMore = canLoadMore;
                isLoadMore = isScrollDown && drawReachBottom && notLoading
                        && canDoLoadMore;
                // This fires on every move event that passes the checks, so the listener should
                // call setLoading(1) to stop repeats until loading ends.
                if (isLoadMore) {
                    System.out.println("加载数据...");
                    LoadMoreListener listener = loadMoreListener;
                    if (listener != null) {
                        listener.onLoadMore();
                    }
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    // 1: 开始加载, 2: 加载结束, 3: 没有更多, 4: 加载失败
    public synchronized void setLoading(int loadingState) {
        if (loadingState == 1) {
            loading = true;
            showFooter(false, null);
            footerView.setVisibility(View.VISIBLE);
        } else if (loadingState == 2) {
            loading = false;
            footerView.setVisibility(View.GONE);
            // Clears the stored touch positions so the next gesture starts fresh.
            downY = moveY = 0;
        } else if (loadingState == 3) {
            loading = false;
            showFooter(true, "没有更多...");
            // No further requests are made until setCanLoadMore(true) is called.
            setCanLoadMore(false);
        } else if (loadingState == 4) {
            // loading stays true while the failure text shows. State 2, run 2000 ms later, clears
            // it and hides the footer.
            showFooter(true, "加载失败...");
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    setLoading(2);
                }
            }, 2000);
        }
    }

    /**
     * false shows the progress view and hides the text; true hides the progress view and shows the
     * given text instead.
     */
    private void showFooter(boolean showWarning, String warningText) {
        if (!showWarning) {
            noMoreText.setVisibility(View.GONE);
            loadMoreView.setVisibility(View.VISIBLE);
        } else {
            noMoreText.setVisibility(View.VISIBLE);
            noMoreText.setText(warningText);
            loadMoreView.setVisibility(View.GONE);
        }
    }

    public void setOnLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }
}
