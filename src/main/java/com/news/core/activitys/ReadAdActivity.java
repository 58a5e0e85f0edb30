/*
 * Shows an ad page in a BrowserWebView for the ad id passed in the "extra" string. It reports a
 * click tag on entry, and an online tag each minute while the screen is resumed and a member id is
 * set. The url is built from the banner of the "ATT400_4000" account entry through ChannelRequest
 * and HttpUtil.buildUrl. The pageLoaded flag ties the web callbacks to the FailPage: progress
 * above 20 reveals content unless an error has already set the flag. Background and foreground
 * refresh actions pause and resume the web view, and onDestroy undoes that pause, detaches and
 * destroys the view, and cancels the timer.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.model.AccountInfo;
import com.news.core.request.ChannelRequest;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.FreeRedPacketPage;
import com.news.core.util.AppLog;

import java.util.Timer;
import java.util.TimerTask;

public class ReadAdActivity extends BaseActivity {

    public ReadAdActivity(Activity activity) {
        super(activity);
    }

    private long adId;

    private BrowserWebView webView;
    private FailPage failView;
    private View closeButton;
    /**
     * Only onReceivedError sets this to true, and the retry click clears it. While it is true,
     * progress updates no longer switch the fail view to content.
     */
    private boolean pageLoaded;

    private Timer refreshTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new FreeRedPacketPage(getContext()));
        // The extra must be a decimal integer string, such as "7", which also produces the tag
        // "XSCLICK7". A missing or non-numeric extra makes Integer.valueOf throw
        // NumberFormatException.
        adId = Integer.valueOf(getIntent().getStringExtra("extra"));
        AppEntry.getStatisticsManager().reportTag("XSCLICK" + adId);

        failView = (FailPage) findViewById(11000);
        webView = (BrowserWebView) findViewById(12001);
        closeButton = findViewById(10002);

        failView.setOnFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLoaded = false;
                webView.loadUrl(getAdUrl());
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(2);
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {

            @Override
            public void onTitleReceived(String title) {
            }

            @Override
            public void onProgressChanged(int progress) {
                AppLog.logError("webview 加载：" + String.valueOf(progress));
                // Content appears once progress passes 20, so a value of 35 shows it while 15
                // keeps the loading view.
                if (progress > 20 && !pageLoaded) {
                    failView.showContent();
                }
            }

            @Override
            public void onReceivedError() {
                pageLoaded = true;
                failView.showError();
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onScrolled() {
            }

            @Override
            public void onResourceRequested(String url) {
            }

        });

        failView.showLoading();
        webView.loadUrl(getAdUrl());

        refreshTimer = new Timer();
        // The first report comes 60 seconds after creation and then every 60 seconds after that.
        // TimerTask.run executes on the Timer's own thread, not on the main thread.
        refreshTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // 页面显示且已登录时上报在线统计
                if (isResumed) {
                    AppEntry.getAccountManager();
                    if (AccountManager.getMid() != 0) {
                        AppEntry.getStatisticsManager().reportTag("XSEOLNL");
                    }
                }
            }
        }, 60 * 1000L, 60 * 1000L);
    }

    private String getAdUrl() {
        if (adId == 555L) {
        }
        // An entry under "ATT400_4000" with a banner is required. Without one, the next line
        // throws NullPointerException.
        AccountInfo info = AppEntry.getAccountManager().wifiInfos.get("ATT400_4000");

        ChannelRequest request = new ChannelRequest(info.banner.type, info.banner.id, info.banner.carrierOperator, info.slotId);
        return HttpUtil.buildUrl(AppConfig.statsJumpUrl, request.buildParams("小说请求"), true);
    }

    boolean isResumed;

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        if ("com.go.background.rightnow".equals(intent.getAction())) {
            // pauseTimers affects every web view in the process, so the foreground action must
            // call resumeTimers to undo it.
            webView.onPause();
            webView.pauseTimers();
        }
        else if ("com.goback.front.rightnow".equals(intent.getAction())) {
            webView.resumeTimers();
            webView.onResume();
        }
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

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Timers are resumed before destroying the view because a background action may have
        // paused them process-wide, which would otherwise leave other web views paused.
        webView.resumeTimers();
        webView.onResume();

        // The view is detached first so the view hierarchy does not keep holding a destroyed
        // WebView.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(webView);
        }

        // Cancelling the timer stops any further online reports once the screen is gone.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearFocus();
        webView.destroy();
        webView = null;
    }
}
