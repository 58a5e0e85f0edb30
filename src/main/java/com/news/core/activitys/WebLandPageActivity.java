/*
 * Loads a URL taken from the intent's "extra" string into a BrowserWebView inside a MoneyTipsPage
 * with a "浏览赚" nav bar. A FailPage switches between its loading, content and error states. The
 * hasError flag ties the callbacks together: onReceivedError sets it and shows the error after 500
 * ms, while onPageFinished shows content only when no error was flagged and then clears the flag.
 * Retrying from the fail view reloads the same URL, and onDestroy destroys the web view.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.MoneyTipsPage;
import com.news.core.ui.page.NavBarView;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

public class WebLandPageActivity extends BaseActivity {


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

    public WebLandPageActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        NavBarView navBarView = new NavBarView(getContext(), "浏览赚");
        MoneyTipsPage moneyTipsPage = new MoneyTipsPage(getContext(), navBarView);
        setContentView(moneyTipsPage);

        backButton = findViewById(10002);
        webView = (BrowserWebView) findViewById(12001);
        failView = (FailPage) findViewById(20002);

        // The target URL comes only from the launching intent's "extra" string. Both the first
        // load and each retry read this field.
        this.url = this.getIntent().getStringExtra("extra");

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebLandPageActivity.this.finish();
                WebLandPageActivity.this.overridePendingTransition(0x02);
            }
        });

        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads the stored URL without changing hasError. The flag is cleared by
                // the next onPageFinished instead.
                webView.loadUrl(url);
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onProgressChanged(int newProgress) {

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
                // Example: after an error and then a finish, hasError is true, so content is not
                // shown and the flag is reset. The next finish with no error does show content.
                if(!hasError){
                    AppLog.logInfo("<webview> 接收到界面完成");
                    failView.showContent();
                }

                hasError = false;
            }

            @Override
            public void onReceivedError() {
                hasError = true;

                // The flag is set at once, but the error view is posted to the main thread with a
                // 500 ms delay. An onPageFinished arriving in that gap still sees the flag and
                // leaves the content hidden.
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        AppLog.logInfo("<webview> 接收到错误数据");
                        failView.showError();
                    }
                }, 500L);
            }

            @Override
            public void onScrolled() {

            }

            @Override
            public void onBackPressed() {

            }
        });

        // The first load is queued through TaskRunner with a 0 ms delay instead of being called
        // directly. It shows the loading state just before loadUrl runs.
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                AppLog.logInfo("加载url:"+url);
                failView.showLoading();
                webView.loadUrl(url);
            }
        }, 0L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The web view is torn down after the base onDestroy, and the field is cleared so that
        // this object no longer refers to it.
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, finishing the screen with the same transition as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            WebLandPageActivity.this.finish();
            WebLandPageActivity.this.overridePendingTransition(0x02);
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
