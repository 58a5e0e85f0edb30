/*
 * Loads the ad link passed as the intent's "extra" string into a BrowserWebView, with a FailPage
 * that switches between loading, content and error states. onCreate wires the retry, close and web
 * callbacks, then shows loading and starts the first load. loadFinished is shared between the
 * callbacks so that later progress events do not replace an error screen with content. The pause
 * and resume overrides forward to the web view, and onDestroy detaches and destroys it, leaving
 * the field null.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.EmptyPlaceholderPage;
import com.news.core.util.AppLog;

public class AdDetailActivity
        extends BaseActivity {

    private BrowserWebView webView;
    private View closeButton;

    private FailPage errorView;

    /**
     * Set once an error has been reported; while it is true, progress updates no longer switch the
     * FailPage to content. Retry clears it before reloading.
     */
    private boolean loadFinished;

    public AdDetailActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        // EmptyPlaceholderPage supplies the views looked up by id below, so it must be set before
        // the casts and listener calls that follow.
        setContentView(new EmptyPlaceholderPage(getContext()));

        errorView = (FailPage) findViewById(11000);
        webView = (BrowserWebView) findViewById(12001);
        closeButton = findViewById(10002);

        errorView.setOnFailClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the flag first lets the next progress above 20 reveal content again
                // after a retry.
                loadFinished = false;
                webView.loadUrl(getUrl());
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onReceivedError() {
                loadFinished = true;
                errorView.showError();
            }

            @Override
            public void onResourceRequested(String url) {

            }

            @Override
            public void onProgressChanged(int progress) {
                AppLog.logError("webview 加载：" + progress);
                // Content appears once progress passes 20, so 21 shows it while 20 keeps the
                // loading state, unless an error has already arrived.
                if (progress > 20 && !loadFinished) {
                    errorView.showContent();
                }
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public void onScrolled() {

            }

            @Override
            public void onBackPressed() {

            }
        });

        // The loading state stays up until progress first exceeds 20 or an error is reported.
        errorView.showLoading();
        webView.loadUrl(getUrl());

    }

    /**
     * Returns null when the intent carries no "extra" string; the same value is reused on every
     * retry.
     */
    private String getUrl() {
        return getIntent().getStringExtra("extra");
    }

    private boolean resumed;

    @Override
    public void onPause() {
        super.onPause();
        // pauseTimers acts on all WebViews in the process, not just this one, and the resumeTimers
        // call in onResume reverses it.
        webView.onPause();
        webView.pauseTimers();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
        resumed = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(2);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are resumed before destroy because onPause may have paused them process-wide,
        // which would stall other web views. The view is also removed from its parent before
        // destroy.
        webView.resumeTimers();
        webView.onResume();
        ViewParent viewParent = webView.getParent();
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }
}
