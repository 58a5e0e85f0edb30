/*
 * A status layout that adds an empty full-size RelativeLayout under id 13001. On retry it switches
 * to the loading state and then passes itself to the registered listener.
 */
package com.news.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public final class ErrorRetryView extends StatusLayout {

    /**
     * Set through setFailClickListener. It may stay null, in which case a retry only shows
     * loading.
     */
    private View.OnClickListener retryListener;

    public ErrorRetryView(final Context context) {
        super(context);
        RelativeLayout failLayout = new RelativeLayout(context);
        failLayout.setId(13001);
        addView(failLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public final void onRetry() {
        super.onRetry();
        // Loading is shown before the listener runs, so the listener can move the view on to
        // content or error itself.
        showLoading();
        if (retryListener != null) {
            retryListener.onClick(this);
        }
    }

    public final void setFailClickListener(final View.OnClickListener clickListener) {
        retryListener = clickListener;
    }
}
