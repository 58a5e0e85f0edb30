package com.news.core.ui;

import android.text.TextUtils;

import com.news.core.activitys.HotWordActivity;
import com.news.core.util.TaskRunner.ParamTask;

/**
 * Task that reloads the current search url into the view. It does nothing when the url is empty.
 */
public final class WebSerchSpecialView$2 extends ParamTask {
    final WebSerchSpecialView view;

    public WebSerchSpecialView$2(WebSerchSpecialView view) {
        super();
        this.view = view;
    }

    @Override
    public final void doWork(Object... params) {
        String localUrl = HotWordActivity.getSearchUrl();
        if(!TextUtils.isEmpty(localUrl)) {
            this.view.loadUrl(localUrl);
        }
    }
}
