/*
 * Shows a URL taken from the intent's "extra" string in a BrowserWebView inside a PlaceholderPage.
 * A FailPage covers the loading, content and error states. Content is revealed from
 * onProgressChanged once progress passes 20 with no error flagged, and onReceivedError sets
 * hasError and shows the error at once. Retry clears the flag and reloads the same URL. The web
 * view's timers follow onPause and onResume, and onDestroy detaches and clears the view before
 * destroying it.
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
import com.news.core.ui.page.PlaceholderPage;
import com.news.core.util.AppLog;

public class WebUrlActivity extends BaseActivity {

    /**
     * URL
     */
    private String url;

    /**
     * 控件
     */
    private View backButton;
    private BrowserWebView webView;
    private FailPage failView;

    /**
     * 错误标识
     */
    private boolean hasError = false;

    public WebUrlActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        PlaceholderPage placeholderPage = new PlaceholderPage(this.getContext());
        setContentView(placeholderPage);

        failView = (FailPage) findViewById(11000);
        webView = (BrowserWebView) findViewById(12001);
        backButton = this.findViewById(10002);

        url = this.getIntent().getStringExtra("extra");

        failView.setOnFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is cleared before reloading. Without this, onProgressChanged would
                // never show content again after a single failure.
                hasError = false;
                webView.loadUrl(url);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebUrlActivity.this.finish();
                WebUrlActivity.this.overridePendingTransition(0x02);
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
                AppLog.logError("webview 加载："+newProgress);
                // Example: progress 15 keeps the loading view and progress 25 shows content. While
                // hasError is true, every progress value is ignored until a retry clears it.
                if(newProgress > 20 && !hasError){
                    failView.showContent();
                }
            }

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onResourceRequested(String url) {

            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onReceivedError() {
                // Sets the flag first, so that later progress callbacks for the failed load do not
                // replace the error view.
                hasError = true;

                failView.showError();
            }

            @Override
            public void onScrolled() {

            }

            @Override
            public void onBackPressed() {

            }
        });

        // The loading state is shown before loadUrl, so it is visible until progress goes past 20.
        failView.showLoading();
        webView.loadUrl(url);
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
        // pauseTimers acts on every WebView in the process, so it is paired with resumeTimers in
        // onResume.
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
            this.overridePendingTransition(0x02);

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Timers are resumed before teardown. This keeps the process-wide pause from onPause from
        // carrying over to other WebViews once this one is gone.
        webView.resumeTimers();
        webView.onResume();

        ViewParent parent = webView.getParent();
        // The view is detached from its parent before destroy is called. The null check covers a
        // view that has already been removed.
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }
        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearFocus();
        webView.destroy();
        webView = null;
    }
}
