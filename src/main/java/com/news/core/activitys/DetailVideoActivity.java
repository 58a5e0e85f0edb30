/*
 * Shows an article page in a portrait web view and runs a once-a-second reading timer that fills a
 * floating battery view and reports a read when the fill reaches 100. onCreate wires the views and
 * web view callbacks, starts the Timer only for a logged-in user with the debug flag on and no
 * daily limit reached, then loads the first url. Every navigation goes through onUrlChanged, which
 * calls checkRead to reset the fill and decide whether the new url is timed. Each tick moves to
 * the main thread, runs its stop and skip checks in order, then advances the fill. The read-count
 * broadcast handled in onRefresh marks the url as read and refreshes the counts.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.R;
import com.news.core.account.AccountManager;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.FloatBatteryView;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.model.AdInfo;
import com.news.core.ui.FailPage;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.ReadTimeNoticePage;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;
import com.qq.e.ads.banner.BannerView;

import java.util.Timer;
import java.util.TimerTask;

public class DetailVideoActivity extends BaseActivity {

    FailPage failPage;
    BrowserWebView webView;
    private View closeView;

    String url;
    FloatBatteryView batteryView;
    private RelativeLayout shareLayout;
    private RelativeLayout adContainer;
    /**
     * Set in onResume and cleared in onStop; a tick that finds it false skips without counting.
     */
    boolean resumed;
    /**
     * Gates the one-time open statistics in onUrlChanged; a touch-down sets it back to true, so
     * the next url change after a touch logs again.
     */
    boolean firstLoad = true;
    int newsId;

    int progress = 0;
    private TaskRunner.ParamTask pendingTask;

    /**
     * Holds the last non-empty script read from the asset; it is injected one second after each
     * ordinary navigation.
     */
    String jsCode = "";
    float downY;
    /**
     * waitSeconds and progressStep are read per newsId in updateProgress and drive the tick
     * arithmetic.
     */
    public int waitSeconds;
    public int progressStep;
    Timer timer;

    private BannerView bannerView;
    private com.baidu.mobads.AdView adView;
    /**
     * True only while the current url counts; it turns false when the fill reaches 100, when
     * checkRead finds the url already read, or when the read broadcast arrives for the same url.
     */
    boolean timing;
    private WarnDialog lockDialog;
    private WarnDialog busyDialog;
    /**
     * Ticks left before the bar stalls; each counted tick takes one off, and checkRead or an
     * upward swipe refills it. With waitSeconds 30 the bar stops after 30 ticks with no swipe.
     */
    int waitLeft;

    /**
     * typeDone and typeOld are the two kinds of tip that showTip accepts.
     */
    int typeDone = 1;
    private int typeOld = 2;
    RelativeLayout tipLayout;
    private TextView tipText;
    private ImageView hideButton;
    /**
     * The url whose fill reached 100, kept so that the read broadcast can mark it even after the
     * user has moved to another page.
     */
    String readUrl;
    /**
     * Set once the done tip is shown; from then on the old-article tip cannot replace it, and
     * checkRead no longer hides the tip layout.
     */
    private boolean taskDone;
    boolean loadError;

    public DetailVideoActivity(Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ReadTimeNoticePage(getContext()));

        failPage = (FailPage) findViewById(R.id.content_page);
        webView = (BrowserWebView) findViewById(R.id.web_view);
        batteryView = (FloatBatteryView) findViewById(R.id.battery_view);
        shareLayout = (RelativeLayout) findViewById(R.id.action_share);
        closeView = findViewById(R.id.nav_bar_close);
        tipText = (TextView) findViewById(R.id.tip_text);
        tipLayout = (RelativeLayout) findViewById(R.id.tip_layout);
        adContainer = (RelativeLayout) findViewById(R.id.ad_container2);
        hideButton = (ImageView) findViewById(R.id.iv_hide);
        Intent data = getIntent();
        // The extra must be a decimal integer string; a null or non-numeric value makes parseInt
        // throw, and onCreate fails.
        newsId = Integer.parseInt(data.getStringExtra("extra"));

        tipLayout.setVisibility(View.GONE);
        // The same flag later gates timing, ads and url handling, so without it the page is a
        // plain viewer.
        if (AppConfig.debugFlag) {
            shareLayout.setVisibility(View.VISIBLE);
            batteryView.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
            batteryView.setVisibility(View.GONE);
        }

        // Retry clears loadError so that onProgressChanged may replace the fail page with the
        // content again.
        failPage.setFailClickListener(v -> {
            loadError = false;
            webView.loadUrl(url);
        });

        // Must run before the timer and checkRead, which read progressStep and waitSeconds.
        updateProgress();

        closeView.setOnClickListener(v -> {
            finish();
            overridePendingTransition(2);
        });

        shareLayout.setOnClickListener(v -> {
            ShareHelper.shareLink(DetailVideoActivity.this, url,
                    webView.getTitle());
        });
        hideButton.setOnClickListener(v -> {
            tipLayout.setVisibility(View.GONE);
        });

        batteryView.enableDrag();
        batteryView.setOnClickListener(v -> {
            AppEntry.startActivity(ReadDetailActivity.class);
            overridePendingTransition(1);

        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    firstLoad = true;
                    downY = event.getY();
                } else if (action == MotionEvent.ACTION_UP) {
                    float y = event.getY();
                    // an upward swipe restarts the idle countdown of the reading progress
                    if (downY - y > DisplayUtils.scaleWidth(50)) {
                        waitLeft = waitSeconds;
                    }
                }
                return false;
            }
        });
        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onLoadError() {
                loadError = true;
                failPage.showError();
            }

            @Override
            public void onPageStarted() {
            }

            @Override
            public void onReceivedTitle(String title) {
                AppLog.logInfo("<新闻详情页>title = " + title);
            }

            @Override
            public void onProgressChanged(int progress) {
                AppLog.logError("<新闻详情页>webview 加载：" + progress);
                // Past 20 percent the content replaces the fail page, unless an error has come in
                // since the last retry.
                if (progress > 20 && !loadError) {
                    failPage.showContent();
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(String url) {
                // urls carrying the js marker report the real article url
                if (url.contains("aitoutiao_action=")) {
                    // parts[1] is the text after the first marker, up to any second one; returning
                    // true keeps the web view from navigating to the marker url.
                    String[] parts = url.split("aitoutiao_action=");
                    String reportUrl = parts[1];
                    AppLog.logError("<新闻详情页>收到js回调 url = " + reportUrl);
                    onUrlChanged(reportUrl);
                    return true;
                }
                AppLog.logError("<新闻详情页> 非JS注入回调 url = " + url);

                // The asset is read again on every ordinary navigation; an empty read skips
                // injection for this page.
                String jsString = FileUtils.streamToString(AppEntry.getResourceManager().openAsset("html/att1.js"));
                AppLog.logInfo("<新闻详情页>读取本地Js = " + jsString);
                boolean canLoad = false;
                if (!TextUtils.isEmpty(jsString)) {
                    canLoad = true;
                    jsCode = jsString;
                }

                if (canLoad) {
                    AppLog.logError("<新闻详情页>加载js脚本");
                    // Runs one second later on the main thread, into whatever page is loaded by
                    // then.
                    TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... params) {
                            webView.loadUrl("javascript:" + jsCode);
                        }
                    }, 1000);

                }
                // Returning false lets the web view load the url itself after the state has been
                // updated.
                onUrlChanged(url);
                return false;
            }

            @Override
            public void onReferrer(String ref) {
            }

            @Override
            public void onCloseWindow() {
            }

            @Override
            public void onPageFinished() {
            }
        });


        // Only shows a dialog here; a true result does not stop the timer setup below, and each
        // tick checks again.
        checkLock();
        AppEntry.getAccountManager();
        // Timing needs a non-zero mid, the debug flag and no daily limit; zero remaining reads
        // shows the done tip instead of starting the timer.
        if (AccountManager.getMid() == 0) {
            AppLog.logError("<新闻详情页>用户未登录(游客都不是),不启动阅读任务计时");
        } else {
            if (!AppConfig.debugFlag) {
                AppLog.logError("<新闻详情页>app审核状态,不启动阅读任务计时");
            } else if (AppEntry.getAdManager().isDailyStartLimit()) {
                AppLog.logError("<新闻详情页>达到每日最大启动次数，不启动阅读任务计时");
            } else if (AppEntry.getAdManager().isDailyPvLimit()) {
                AppLog.logError("<新闻详情页>达到每日最大PV次数，不启动阅读任务计时");
            } else if (AppEntry.getAdManager().isDailyAdPvLimit()) {
                AppLog.logError("<新闻详情页>达到每日广告最大PV次数，不启动阅读任务计时");
            } else if (AppEntry.getNewsManager().getRemainingReads(newsId) == 0) {
                AppLog.logError("<新闻详情页>达到每日最大阅读次数，不启动阅读任务计时");
                showTip(typeDone);
            } else {
                AppLog.logInfo("<新闻详情页>启动定时器");
                AppLog.logInfo("启动定时器计时");
                // First fires after one second and then every second on the Timer thread; the work
                // is posted to the main thread, so fields and views are only touched there.
                timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                            @Override
                            public void doWork(Object... params) {
                                // The first four checks cancel the timer for good; the ones after
                                // them only skip the current tick.
                                if (!AppEntry.getNewsManager().remainCountLoaded) {
                                    AppLog.logError("<新闻详情页> 阅读剩余次数拉取未成功，停止定时器任务");
                                    timer.cancel();
                                    return;
                                }

                                // A negative count returns without cancelling; only exactly zero
                                // shows the done tip and stops the timer.
                                if (AppEntry.getNewsManager().getRemainingReads(newsId) <= 0) {
                                    AppLog.logError("<新闻详情页>达到每日最大阅读次数" + AppEntry.getNewsManager().getRemainingReads(newsId)
                                            + "，停止阅读任务计时");
                                    if (AppEntry.getNewsManager().getRemainingReads(newsId) == 0) {
                                        showTip(typeDone);
                                        timer.cancel();
                                    }
                                    return;
                                }
                                if (checkLock()) {
                                    AppLog.logError("<新闻详情页>账号被封禁");
                                    timer.cancel();
                                    return;
                                }
                                if (AppEntry.getNewsManager().getReadCount(newsId) >= AppEntry.getNewsManager().getTotalCount(newsId)) {
                                    AppLog.logError("<新闻详情页>服务器已读篇数 " + AppEntry.getNewsManager().getReadCount(newsId) + " >= 需要篇数 "
                                            + AppEntry.getNewsManager().getTotalCount(newsId) + "，停止阅读任务计时");
                                    timer.cancel();
                                    return;
                                }
                                if (!resumed) {
                                    AppLog.logError("<新闻详情页> 新闻详情页处于后台，不处理本次定时器任务");
                                    return;
                                }
                                if (!AppEntry.getNewsManager().reportDone) {
                                    AppLog.logError("<新闻详情页> 阅读次数上报未处理完，不处理本次定时器任务");
                                    return;
                                }
                                if (TextUtils.isEmpty(url)) {
                                    AppLog.logError("<新闻详情页> 未获取到url，不处理本次定时器任务");
                                    return;
                                }

                                if (timing) {
                                    if (waitLeft <= 0) {
                                        AppLog.logError("<阅读详情页> " + waitSeconds + "s 未滑动过，进度条不再动");
                                        return;
                                    }

                                    // With progressStep 10 progress reaches 100 after 10 ticks. The
                                    // read is then reported once and timing stops.
                                    progress += progressStep;
                                    batteryView.setElectricity(progress);
                                    waitLeft--;
                                    // Clearing timing makes the report happen once per url; the
                                    // fill is reset later by checkRead or by the read broadcast.
                                    if (progress >= 100) {
                                        readUrl = url;
                                        batteryView.setElectricity(progress);
                                        AppEntry.getNewsManager().reportRead(newsId);
                                        timing = false;
                                    }
                                }
                            }
                        });
                    }
                }, 1000, 1000);
            }
        }

        // The first url comes from the account's detailUrl. It must be non-null, since
        // onUrlChanged calls equals on it, and onDestroy clears it again.
        onUrlChanged(AppEntry.getAccountManager().detailUrl);
        loadAd();
        // A zero delay still posts the load, so it runs after onCreate has returned and the first
        // url has been set.
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                AppLog.logInfo("加载url:" + url);
                failPage.updateProgress();
                webView.loadUrl(url);
            }
        }, 0);

    }

    /**
     * The centre text reads finished/total, for example 3/10 after three of ten reads.
     */
    private void updateProgress() {
        int total = AppEntry.getNewsManager().getTotalCount(newsId);
        int finished = AppEntry.getNewsManager().getReadCount(newsId);
        progressStep = AppEntry.getNewsManager().getProgressStep(newsId);
        waitSeconds = AppEntry.getNewsManager().getWaitSeconds(newsId);
        batteryView.setCenterText(finished + "/" + total);
    }

    /**
     * An appeal flag stored per mid comes before the daily limits and shows the busy dialog;
     * either daily limit shows the lock dialog. All three cases return true.
     */
    final boolean checkLock() {
        AppEntry.getAccountManager();
        if (PrefStore.getFirstFlag(getContext(), "appealLock" + AccountManager.getMid())) {
            showBusyDialog();
            return true;
        }
        if (AppEntry.getAdManager().isDailyPvLimit()) {
            showLockDialog();
            return true;

        }
        if (AppEntry.getAdManager().isDailyAdPvLimit()) {
            showLockDialog();
            return true;

        }
        return false;
    }

    /**
     * Builds a new dialog on each call; confirming broadcasts the lock action, and onRefresh
     * answers it with finish.
     */
    private void showLockDialog() {
        lockDialog = new WarnDialog(getContext());
        lockDialog.showWarnIcon().setMessage("因您的异常操作，账号已被冻结，给您带来不便敬请谅解")
                .setButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.logInfo("<新闻详情页>发送锁定广播");
                        AppEntry.getBroadCoreManager().sendBroadcast(new Intent("com.read.lock.rightnow"));
                    }
                }).show();
    }

    private void showBusyDialog() {
        // The field is never cleared, so the busy dialog appears at most once per activity.
        if (busyDialog != null) {
            return;
        }
        busyDialog = new WarnDialog(getContext());
        busyDialog.showWarnIcon().setMessage("由于服务器繁忙，连接失败，给您带来不便敬请谅解")
                .setButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).show();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        AppLog.logInfo("详情页进入前台，激活计时");
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared in onStop rather than onPause, so ticks still count while the page is paused but
        // visible.
        resumed = false;
        AppLog.logInfo("详情页退到后台，暂停计时");
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        String action = intent.getAction();

        // pauseTimers and resumeTimers act on all web views in the process, not only this one.
        if ("com.go.background.rightnow".equals(intent.getAction())) {
            webView.onPause();
            webView.pauseTimers();
        } else if ("com.goback.front.rightnow".equals(intent.getAction())) {
            webView.resumeTimers();
            webView.onResume();
        } else if (action.equals("com.read.lock.rightnow") || action.equals("com.detail.activity.rightnow")) {
            finish();
        } else if (action.equals("com.read.appeal.lock.rightnow")) {
            showBusyDialog();
        } else if (action.equals("com.read.num.refresh.rightnow")) {
            AppLog.logInfo("<新闻详情页>收到阅读次数改变成功回调，记录本地此篇文章为已读:" + readUrl);
            // A stored count of 1 makes checkRead treat this url as read; if the user is still on
            // it, the bar is cleared and timing stays off.
            PrefStore.setUrlCount(getContext(), readUrl, 1);
            updateProgress();
            if (url.equals(readUrl)) {
                timing = false;
                progress = 0;
                batteryView.setElectricity(progress);
                AppLog.logInfo("<新闻详情页>当前url与请求url一致，界面未改变,修改内存数据为已读");
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }

        // Timers are resumed before destroy because pauseTimers is global and would otherwise
        // leave other web views paused.
        webView.resumeTimers();
        webView.onResume();
        if (bannerView != null) {
            adContainer.removeView(bannerView);
            bannerView.destroy();
        } else {
            if (adView != null) {
                adContainer.removeView(adView);
                adView.destroy();
            }
        }
        if (bannerView != null) {
            adContainer.removeView(bannerView);
            bannerView.destroy();
        }
        if (pendingTask != null) {
            TaskRunner.cancelTask(pendingTask);
            pendingTask = null;
        }
        // The web view is detached from its parent before destroy so no layout still holds it.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ViewGroup container = (ViewGroup) parent;
            container.removeView(webView);
        }
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
        AppEntry.getAccountManager().detailUrl = null;

    }


    /**
     * Returns unless the debug flag is on and the container is still GONE; for type 2 the returned
     * view is kept for onDestroy, and type 3 is handled entirely by the ad manager.
     */
    private synchronized void loadAd() {
        if (!AppConfig.debugFlag || adContainer.getVisibility() != View.GONE) {
            return;
        }
        AdInfo.AdItem ad = AppEntry.getAdManager().getAdInfo(2, true);
        if (ad != null) {
            if (ad.type == 1) {
                AppEntry.getAdManager();
                bannerView = null;
                return;
            }
            if (ad.type == 2) {
                adView = AppEntry.getAdManager().loadBaiduAd(activity, adContainer, ad);
                return;
            }
            if (ad.type == 3) {
                AppEntry.getAdManager().showQqAd(activity, adContainer, ad);
                return;
            }

        } else {
            AppLog.logError("未获取到广告数据");
        }
    }


    private void onUrlChanged(String url) {
        // A repeat of the current url is ignored, so repeated callbacks for one page do not reset
        // the fill.
        if (url.equals(this.url)) {
            AppLog.logInfo("<新闻详情页>回调url与上次一样，不处理本次跳转：" + url);
            return;
        }
        this.url = url;
        // The url is stored even without the debug flag so that loading and sharing still work;
        // only the read checks and statistics are skipped.
        if (!AppConfig.debugFlag) {
            AppLog.logInfo("<新闻详情页>审核状态，不上报以及流程处理");
            return;
        }
        checkRead();

        if (firstLoad) {
            firstLoad = false;
            AppEntry.getAdManager().onNewsOpened();
            // A url counts as news only on cpu.baidu.com with /detail/, and a /video? url also
            // logs SPCLK; any other url is counted as an ad.
            if (url.startsWith("https://cpu.baidu.com") && url.contains("/detail/")) {
                AppLog.logInfo("<新闻详情页>检测为资讯 : " + url);
                if (url.contains("/video?")) {
                    AppEntry.getStatisticsManager().logEvent("", "" + newsId, "SPCLK");
                }
            } else {
                AppEntry.getStatisticsManager().logEvent("", "" + newsId, "ADCLK");
                AppLog.logInfo("<新闻详情页>检测为广告 : " + url);
                AppEntry.getAdManager().onAdDetected();
            }
            AppEntry.getStatisticsManager().logEvent("", ""+newsId, "CLCCT");
        }
    }

    private void checkRead() {
        // Each new url starts with a full wait and an empty fill, even if it will not be timed.
        waitLeft = waitSeconds;
        //更新url，重置进度
        progress = 0;
        batteryView.setElectricity(progress);

        // 检验url是否阅读过
        if (PrefStore.getUrlCount(getContext(), url) == 0) {
            timing = true;
            if (!taskDone) {
                tipLayout.setVisibility(View.GONE);
            }
            AppLog.logInfo("<新闻详情页>检测到为新的文章，记为有效url");
        } else {
            timing = false;
            showTip(typeOld);
            AppLog.logInfo("<新闻详情页>检测到为今天已读的文章，记为无效url");
        }
    }

    private void showTip(int type) {
        // Only acts while the tip is hidden, so a visible tip is never overwritten. Once the done
        // tip has been shown and then hidden, a later old-article url shows nothing, but another
        // done call shows the done tip again.
        if (tipLayout.getVisibility() != View.GONE) {
            return;
        }
        if (typeDone == type) {
            taskDone = true;
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText("该栏目任务已完成，去其他栏目阅读可以获得更多奖励哦");
            return;
        }
        if (typeOld == type && !taskDone) {
            tipLayout.setVisibility(View.VISIBLE);
            tipText.setText("您阅读该文章很久了，阅读其他新闻可以获得更多奖励哦");
            return;
        }
    }
}
