/*
 * Shows a common-problems web page, loaded from AppConfig.serverBaseUrl plus commonProblemPath,
 * inside a BrowserWebView. A FailPage switches among the loading, content and error views. The web
 * view callbacks and the loadError flag work together: an error marks the load as failed and shows
 * the error view after 500 ms, and the page-finished event that follows then skips showing
 * content. Tapping the fail view reloads the same url. The first load is scheduled through
 * TaskRunner with zero delay rather than run inline in onCreate.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.AppConfig;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.MoneyTipsPage;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

public class ProblemActivity extends BaseActivity {

    public ProblemActivity(Activity activity) {
        super(activity);
    }

    /**
     * Set by onReceivedError and cleared by the next onPageFinished, so it suppresses the content
     * view only for the one load that failed.
     */
    private boolean loadError;
    private View backButton;
    private FailPage failView;
    private BrowserWebView webView;
    private String url;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new MoneyTipsPage(getContext()));

        backButton = this.findViewById(10002);
        webView = (BrowserWebView) findViewById(12001);
        failView = (FailPage) findViewById(20002);

        url = AppConfig.serverBaseUrl + AppConfig.commonProblemPath;

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webView.loadUrl(url);
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {

            @Override
            public void onPageFinished() {
                if (!loadError) {
                    AppLog.logInfo("<webview> 接收到界面完成");
                    failView.showContent();
                }
                // Reset on every finish so that a later successful reload, such as one started by
                // tapping the fail view, can show content again.
                loadError = false;
            }

            @Override
            public void onProgressChanged(int progress) {

            }

            @Override
            public void onReceivedError() {
                loadError = true;
                // The error view is shown 500 ms later. Because loadError is already true by then,
                // a page-finished event that arrives in between does not switch to content.
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        AppLog.logInfo("<webview> 接收到错误数据");
                        failView.showError();
                    }
                }, 500);
            }

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onScrolled() {

            }

            @Override
            public void onResourceRequested(String url) {

            }

            @Override
            public void onBackPressed() {

            }
        });

        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                AppLog.logInfo("加载url:" + url);
                failView.showLoading();
                webView.loadUrl(url);
            }
        }, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The web view is torn down after the base cleanup, and the field is nulled so this screen
        // no longer references it.
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
