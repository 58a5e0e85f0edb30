/*
 * Shows a search page in a web view and times how long the user stays on a result, so that one
 * search can be credited to the task. The start URL comes from the intent extra. shouldOverrideUrl
 * feeds recordUrl, both for ordinary navigations and for an injected asset script that reports
 * through a marker in the URL. recordUrl sets curretnUrl and restarts the countdown for URLs not
 * yet credited. tickCountdown runs every second until the activity is destroyed; at zero it asks
 * the task manager to record the search unless the page is the result list or already credited.
 * onRefresh then bumps the per-URL count in PrefStore so that URL is not credited again.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.model.TaskConfig;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.BackPage;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

public class HotWordDetailActivity extends BaseActivity {
    private BrowserWebView webView;
    private FailPage failView;
    /**
     * Holds the asset script text; it stays empty until loadScript reads a non-empty asset.
     */
    private String jsScript = "";
    /**
     * The URL credited when the countdown reaches zero. Only recordUrl sets it, and it is the
     * suffix of the PrefStore key.
     */
    private String curretnUrl;
    /**
     * Checked by the delayed tasks so that no tick or script injection touches webView after
     * onDestroy has set it to null.
     */
    private boolean destroyed;
    /**
     * Set on a load error and cleared on retry; while it is set, progress updates leave the error
     * page up.
     */
    private boolean showingError;
    /**
     * Seconds left before the current page counts; initCountdown resets it to at least 10.
     */
    private int countdown;
    private View backButton;

    public HotWordDetailActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new BackPage(getContext()));
        failView = (FailPage) findViewById(20001);
        webView = (BrowserWebView) findViewById(12001);
        backButton = findViewById(10002);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showingError = false;
                webView.reload();
            }
        });
        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onProgressChanged(int progress) {
                // Past 20% the loading view gives way to the content, unless an error page is
                // showing.
                if (progress > 20 && !showingError) {
                    failView.showContent();
                }
            }

            @Override
            public void onTitleReceived(String title) {
                AppLog.logInfo("<热搜详情页> 获取到title = " + title);
            }

            @Override
            public void onReceivedError() {
                showingError = true;
                failView.showError();
            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // The injected script reports the opened result through this marker.
                if (url.contains("aitoutiao_action=")) {
                    String videoUrl = url.split("aitoutiao_action=")[1];
                    AppLog.logError("<搜索详情页>收到js回调 url = " + videoUrl);
                    recordUrl(videoUrl);
                    return true;
                } else {
                    AppLog.logError("<搜索详情页> url = " + url);
                    // Each real navigation queues the script again a second later, so the new page
                    // gets it too. Returning false lets the web view load the page.
                    injectScript();
                    recordUrl(url);
                    return false;
                }
            }

            @Override
            public void onPageFinished() {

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
        // The loading view goes up and the URL loads, then the countdown is primed and its first
        // tick scheduled, and the script is injected a second later.
        failView.showLoading();
        webView.loadUrl(getIntent().getStringExtra("extra"));
        initCountdown();
        tickCountdown();
        injectScript();
        showRewardToast(false);
    }

    private void showRewardToast(boolean showContinue) {
        TaskConfig bean = AppEntry.getTaskManager().searchInfo;
        if (bean != null && bean.index == 0) {
            if (showContinue) {
                String tips = "还要搜索" + (bean.limit - bean.count) + "次不重复的内容才能获得奖励哦";
                Toast.makeText(getContext(), tips, Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getContext(), "点击任意搜索结果并认真阅读一段时间即可完成搜索任务并获得相应的奖励", Toast.LENGTH_LONG).show();
            }
        }
    }

    private void initCountdown() {
        TaskConfig bean = AppEntry.getTaskManager().searchInfo;
        if (bean != null) {
            // The server total is used as the seconds only if it is at least 10: total 6 gives 10,
            // and total 30 gives 30. With a null bean the countdown keeps its previous value,
            // which is 0 on first use.
            countdown = (bean.total >= 10) ? bean.total : 10;
            AppLog.logInfo("<搜索详情页> 倒计时时间改变:" + countdown);
        }
    }

    // Ticks once per second; when the reading countdown hits zero the current page is reported.
    private void tickCountdown() {
        // Only the exact value 0 triggers reporting. After that the countdown goes negative and
        // keeps ticking without reporting until recordUrl resets it.
        if (countdown == 0) {
            TaskConfig bean = AppEntry.getTaskManager().searchInfo;
            if (bean != null && bean.index == 0) {
                if (!TextUtils.isEmpty(curretnUrl)) {
                    // A result-list URL with a word parameter is not credited; only the pages
                    // opened from it are.
                    if (curretnUrl.startsWith("https://m.baidu.com/s?") && curretnUrl.contains("word=")) {
                        AppLog.logInfo("<搜索详情页>当前页面为列表页");
                    } else {
                        // A stored count above 0 under "serch_" plus the URL means this page was
                        // already credited, so only the remaining-count toast is shown.
                        if (PrefStore.getAdCount(getContext(), "serch_" + curretnUrl) > 0) {
                            AppLog.logInfo("<搜索详情页>此篇搜索已经被记录过");
                            showRewardToast(true);
                        } else {
                            AppLog.logInfo("<搜索详情页>此篇搜索可以进行搜索记录");
                            AppEntry.getTaskManager().pullSearchInfoAndShare(getContext());
                        }
                    }
                } else {
                    AppLog.logInfo("<搜索详情页>未获取到此页面标题，忽略请求");
                }
            } else {
                AppLog.logError("<搜索详情页>获取bean为空，或者任务状态为非未完成");
            }
        }

        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                // Once the activity is destroyed no further tick is scheduled, so the chain stops.
                if (!destroyed) {
                    countdown--;
                    tickCountdown();
                }
            }
        }, 1000);

    }

    private void injectScript() {
        if (loadScript()) {
            AppLog.logError("<搜索详情页>加载js脚本");
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    if (!destroyed) {
                        // The script runs in the current page through a javascript: URL.
                        webView.loadUrl("javascript:" + jsScript);
                    }
                }
            }, 1000);
        }
    }

    private boolean loadScript() {
        String path = "html/att_serch.js";
        // The asset is read again on every injection.
        String script = FileUtils.streamToString(AppEntry.getResourceManager().openAsset(path));
        AppLog.logInfo("<搜索详情页>读取本地Js = " + script);
        if (!TextUtils.isEmpty(script)) {
            this.jsScript = script;
            return true;
        } else {
            return false;
        }
    }

    private void recordUrl(String url) {
        // Already-credited URLs leave curretnUrl and the countdown untouched, so viewing them
        // again does not restart the timing.
        if (PrefStore.getAdCount(getContext(), "serch_" + url) > 0) {
            AppLog.logError("<搜索详情页>此篇文章已经阅读过");
        } else {
            curretnUrl = url;
            AppLog.logInfo("<搜索详情页> 标记当前url为 = " + curretnUrl);
            TaskConfig bean = AppEntry.getTaskManager().searchInfo;
            if (bean != null) {
                initCountdown();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before webView is nulled, so pending delayed tasks skip it.
        destroyed = true;
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.clearHistory();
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

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals("com.serch.refresh.rightnow")) {
                // Adds one credit for the current URL, so from now on recordUrl and tickCountdown
                // treat it as already read.
                int count = PrefStore.getAdCount(getContext(), "serch_" + curretnUrl);
                PrefStore.setAdCount(getContext(), "serch_" + curretnUrl, count + 1);
                AppLog.logInfo("<搜索详情页>收到搜索刷新回调，记录本页搜索，并显示toast");
                showRewardToast(true);
            }
        }
    }
}
