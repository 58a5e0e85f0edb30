/*
 * Hosts a full-size browser detail view under a fixed id. When the fail state is tapped, it shows
 * loading and hands the retry to a listener supplied from outside.
 */
package com.news.core.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.ui.BrowserDetailView;

public class WebContentView extends BaseView {

    /**
     * This fixed id is given to the browser view so other code can look it up by id.
     */
    public static final int webview_id = 12001;

    private View.OnClickListener failClickListener;
    public WebContentView(Context context) {
        super(context);

        BrowserDetailView browserDetailView = new BrowserDetailView(context);
        browserDetailView.setId(webview_id);
        addView(browserDetailView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onFailClickListener() {
        super.onFailClickListener();
        showLoading();
        // With no listener set, the view stays in the loading state after a tap.
        if (failClickListener != null) {
            failClickListener.onClick(this);
        }
    }

    public void setFailClickListener(View.OnClickListener failClickListener) {
        this.failClickListener = failClickListener;
    }
}
