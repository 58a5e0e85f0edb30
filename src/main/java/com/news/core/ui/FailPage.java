/*
 * A status layout that fills itself with a web view and, on retry, shows loading and then passes
 * the retry on to an optional click listener.
 */
package com.news.core.ui;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.framwork.widget.BrowserWebView;

public final class FailPage extends StatusLayout {
    private OnClickListener failClickListener;

    public FailPage(Context context){
        super(context);
        BrowserWebView webView = new BrowserWebView(context);
        webView.setId(12001);
        addView(webView,new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        showLoading();
        // The listener is optional; with none set, a retry only shows loading.
        if(failClickListener !=null)
        failClickListener.onClick(this);
    }
    public void setFailClickListener(OnClickListener failClickListener){
        this.failClickListener = failClickListener;
    }
}
