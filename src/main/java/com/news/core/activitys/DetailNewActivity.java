/*
 * Shows one news article or video page in a web view and turns time spent on it into a shared
 * reading-progress value that triggers reward tasks. The page's URL comes from the account
 * manager, and a script asset is injected after each navigation; that script reports video events
 * back as special URLs, which the web view callback turns into videoState, playing and playState.
 * When AppConfig.debugFlag is set, a once-per-second Timer posts work to the main thread that adds
 * progress and asks the task manager to finish a task when progress reaches 100. onRefresh then
 * handles the resulting broadcasts, and per-URL reward counts in PrefStore decide when only tips
 * are shown.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.news.core.account.AccountManager;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.CoinSlideView;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.model.AdInfo;
import com.news.core.model.TaskList;
import com.news.core.task2.TaskManager;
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

/**
 * 详情页
 */
public class DetailNewActivity extends BaseActivity implements View.OnClickListener {

    private AdView adView;
    private BannerView bannerView;

    /**
     * Remaining article-reading ticks before progress pauses; onScrolled puts it back to 5, and
     * tickCountdown counts it down and parks it at -1 once it is used up.
     */
    int countdown = 5;
    String script = "";
    private ImageView tipCloseButton;
    private RelativeLayout shareLayout;
    private TextView tipText;
    private DetailNewActivity detailActivity;

    /**
     * Returns true at most once per navigation, so only one of the two delayed injection callers
     * runs the script. The asset is read on the first call and only while script is still empty;
     * that first successful read counts as ready. Later calls return true only if
     * shouldOverrideUrl set scriptReady, and they clear it.
     */
    final synchronized boolean prepareScript() {
        if (TextUtils.isEmpty(script)) {
            script = FileUtils.streamToString(AppEntry.getResourceManager().openAsset("html/att_video.js"));
            if (!TextUtils.isEmpty(script)) {
                scriptReady = false;
                return true;
            } else {
                return false;
            }
        } else {
            if (scriptReady) {
                scriptReady = false;
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Created only on the debug path of onCreate; finish and onDestroy cancel it and set it to
     * null.
     */
    Timer timer;
    FailPage failView;
    private View backButton;
    RelativeLayout tipLayout;
    private RelativeLayout adContainer;
    /**
     * Set by onReceivedError so that later progress events do not hide the error page; the retry
     * click clears it.
     */
    boolean loadError;
    /**
     * Set for each new navigation in shouldOverrideUrl and consumed by prepareScript.
     */
    boolean scriptReady;
    BrowserWebView contentWebView;
    CoinSlideView electricityView;
    /**
     * Copied from the account manager's contentType; 1 makes a noVideo report map to videoState 3
     * instead of 2.
     */
    int startMode;
    /**
     * 0 means a new page not yet classified, 1 a video page, 2 a page without video, and 3 a page
     * without video when startMode is 1; the timer tick branches on it.
     */
    int videoState;
    /**
     * 1 after a navigation, 2 once the SPLAY stat is sent, and 3 once SPOUT is sent, so each stat
     * is reported at most once per page.
     */
    int playState;
    int taskType;
    /**
     * True between the script's play and pause or ended reports; video progress only grows while
     * it is true.
     */
    boolean  playing;
    String contentUrl;
    private String initialUrl;
    String extraValue;
    boolean resumed;
    private WarnDialog serverBusyDialog;

    public DetailNewActivity(Activity context) {
        super(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(new ReadTimeNoticePage(getContext()));
        detailActivity = this;
        // The numeric ids are the same ones onClick switches on.
        failView = (FailPage) findViewById(11002);
        contentWebView = (BrowserWebView) findViewById(12001);
        electricityView = (CoinSlideView) findViewById(11003);
        shareLayout = (RelativeLayout) findViewById(11006);
        backButton = findViewById(10002);
        tipText = (TextView) findViewById(11007);
        tipLayout = (RelativeLayout) findViewById(11008);
        adContainer = (RelativeLayout) findViewById(11010);
        tipCloseButton = (ImageView) findViewById(11009);
        // The tip stays hidden until showTip shows it for a timer tick.
        tipLayout.setVisibility(View.GONE);
        electricityView.enableDrag();
        backButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        tipCloseButton.setOnClickListener(this);
        electricityView.setOnClickListener(this);
        if (AppConfig.debugFlag) {
            shareLayout.setVisibility(View.VISIBLE);
            electricityView.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
            electricityView.setVisibility(View.GONE);
        }
        // A retry clears loadError first so that onProgressChanged can swap the error page back to
        // the content.
        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadError = false;
                contentWebView.loadUrl(contentUrl);
            }
        });

        contentWebView.setCallback(new BrowserWebView.WebViewCallback() {

            @Override
            public boolean shouldOverrideUrl(String url) {
                // The injected script talks to the app through URLs that carry aitoutiao_action.
                // Returning true consumes them so the web view never navigates to them.
                if (url.contains("aitoutiao_action=hasVideo")) {
                    AppLog.logError("" + url);
                    videoState = 1;
                    playing = false;
                    AppEntry.getStatisticsManager().reportStatWithKeys("", extraValue, "");
                    AppEntry.getAdManager().incrementVideoPv();
                    // -1 means no count is stored for this URL yet. A video page starts with 10
                    // rewarded completions, and an existing count is never overwritten.
                    if (PrefStore.getUrlCount(getContext(), contentUrl) == -1) {
                        PrefStore.setUrlCount(getContext(), contentUrl, 10);
                    }
                    return true;
                }
                if (url.contains("aitoutiao_action=noVideo")) {
                    AppLog.logError("" + url);
                    // Any pass through this branch leaves the page's count at 2 if none was
                    // stored; onRefresh lowers it by one per rewarded read.
                    if (startMode == 1) {
                        videoState = 3;
                        playing = false;
                    } else {
                        videoState = 2;
                        playing = false;
                        AppEntry.getStatisticsManager().reportStatWithKeys("", extraValue, "ADCLK");
                        AppEntry.getAdManager().incrementAdPv();
                    }
                    if (PrefStore.getUrlCount(getContext(), contentUrl) == -1) {
                        PrefStore.setUrlCount(getContext(), contentUrl, 2);
                    }
                    return true;
                }
                if (url.contains("aitoutiao_action=play")) {
                    AppLog.logError("" + url);
                    playing = true;
                    // Only the first play after a navigation, while playState is 1, sends SPLAY.
                    if (playState == 1) {
                        AppEntry.getStatisticsManager().reportStatWithKeys("", extraValue, "SPLAY");
                        playState = 2;
                    }
                    return true;
                }
                if (url.contains("aitoutiao_action=pause")) {
                    AppLog.logError("" + url);
                    playing = false;
                    return true;
                }
                if (url.contains("aitoutiao_action=ended")) {
                    AppLog.logError("" + url);
                    playing = false;
                    if (playState == 2) {
                        AppEntry.getStatisticsManager().reportStatWithKeys("", extraValue, "SPOUT");
                        playState = 3;
                    }
                    return true;
                }
                // A duration change after playback has started is reported like an end, and the
                // playState check stops a second SPOUT.
                if (url.contains("aitoutiao_action=durationchange")) {
                    AppLog.logError("" + url);
                    if (playState == 2) {
                        AppEntry.getStatisticsManager().reportStatWithKeys("", extraValue, "SPOUT");
                        playState = 3;
                    }
                    return true;
                }
                // Any other action is consumed without effect. A URL without a marker is treated
                // as a real navigation below.
                if (url.contains("aitoutiao_action=")) {
                    AppLog.logError("" + url);
                    return true;
                } else {
                    AppLog.logError("" + url);
                }
                // Resets the per-page state for the new page: the script may be injected again,
                // video stats start over, and videoState returns to 0 until the script reports.
                scriptReady = true;
                playState = 1;
                failView.showLoading();
                contentUrl = url;
                AppLog.logInfo("" + contentUrl);
                // Injection is delayed by 2 seconds; onPageFinished schedules the same work, and
                // prepareScript lets only one of them inject.
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {

                    @Override
                    public void doWork(Object... params) {
                        if (prepareScript()) {
                            AppLog.logInfo("" + script);
                            contentWebView.loadUrl("javascript:" + script);
                        }
                    }
                }, 2000);
                contentWebView.getUrl();
                videoState = 0;
                AppEntry.getAdManager().incrementPv();
                // When the stored maxPvStart is exactly 60, 120 or 180, a broadcast is sent
                // instead of the normal stat report.
                int maxPvStart = PrefStore.getAdCount(getContext(), "maxPvStart");
                if (maxPvStart == 60 || maxPvStart == 120 || maxPvStart == 180) {
                    AppLog.logInfo("");
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent(
                            "com.detail.activity.rightnow"));
                } else {
                    AppEntry.getStatisticsManager().reportStatWithKeys("", extraValue, "");
                }
                // Both paths return false so the web view loads the URL itself; the ad is
                // attempted only when no lock or limit dialog was raised.
                if (handleLockOrAd()) {
                    return false;
                }
                loadAd();
                return false;
            }

            @Override
            public void onScrolled() {
                // Scrolling restores the 5 article ticks, so article progress only grows while the
                // user keeps interacting.
                countdown = 5;
            }

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public void onResourceRequested(String url) {
            }

            @Override
            public void onProgressChanged(int newProgress) {
                // The loading view gives way to the content once the page is more than 20 percent
                // loaded, unless an error was seen.
                if (newProgress > 20 && !loadError) {
                    failView.showContent();
                }
            }

            @Override
            public void onPageFinished() {
                TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {

                    @Override
                    public void doWork(Object... params) {
                        if (prepareScript()) {
                            AppLog.logInfo("" + script);
                            contentWebView.loadUrl("javascript:" + script);
                        }
                    }
                }, 2000);
            }

            @Override
            public void onReceivedError() {
                loadError = true;
                failView.showError();
            }

            @Override
            public void onBackPressed() {

            }

        });
        // The first page uses the same contentUrl field that later navigations overwrite;
        // onDestroy clears the shared detailUrl.
        initialUrl = contentUrl = AppEntry.getAccountManager().detailUrl;
        startMode = AppEntry.getAccountManager().contentType;
        playState = 1;
        extraValue = this.getIntent().getStringExtra("extra");
        AppLog.logInfo("" + contentUrl);
        failView.showLoading();
        contentWebView.loadUrl(contentUrl);
        // Outside debug mode the page is shown but no timer, ad or type-23 request is started.
        if (!AppConfig.debugFlag) {
            AppLog.logInfo("");
            return;
        }
        // If the account is locked or a pv limit is reached, a dialog is shown and no timer is
        // started.
        if (handleLockOrAd()) {
            return;
        }
        AppLog.logInfo("<阅读详情页>启动定时器计时");
        timer = new Timer();
        // Runs on the Timer thread every 1000 ms after a 1000 ms delay. Checks that only read
        // shared state run here; view work is posted to the main thread. Nothing happens until the
        // task manager is idle and tasks have been pulled.
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (AppEntry.getTaskManager().idle && AppEntry.getTaskManager().taskPulled) {
                    // A lock or limit found during a tick stops the timer for good.
                    if (handleLockOrAd()) {
                        AppLog.logError("");
                        timer.cancel();
                        return;
                    }
                    if (!resumed) {
                        AppLog.logError("<阅读详情页> 新闻详情页处于后台，不处理本次定时器任务");
                        return;
                    }
                    // When reading is not rewarded (readStatus other than 2), a full bar is reset
                    // to 0 and shown, and the tick ends.
                    if (AppEntry.getTaskManager().readStatus != 2) {
                        if (AppEntry.getAccountManager().readProgress >= 100) {
                            AppEntry.getAccountManager().readProgress = 0;
                            refreshElectricity();
                        }
                        AppLog.logError("<阅读详情页> 当前阅读状态不为2，不处理本次定时器任务");
                        return;
                    }
                    if (TextUtils.isEmpty(contentUrl)) {
                        AppLog.logError("<阅读详情页> 当前 contentUrl 为空 ， 不处理本次定时器任务");
                        return;
                    }
                    TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {

                        @Override
                        public void doWork(Object... params) {
                            // A count of 0 means this URL has used up its rewards, so only a tip
                            // is shown. Video pages get the video tip, article pages the article
                            // tip, and an unclassified page gets nothing. A stored -1 or any
                            // positive count hides the tip and goes on to earn progress.
                            if (PrefStore.getUrlCount(getContext(), contentUrl) == 0) {
                                if (videoState != 2 && videoState != 3) {
                                    if (videoState == 1) {
                                        String text = "您观看该视频很久了，滑动到屏幕下方，有更多热门推荐哦。";
                                        showTip(text);
                                    }
                                    return;
                                }
                                String text = "您阅读该文章很久了，阅读其他新闻可以获得更多奖励哦。";
                                showTip(text);
                                return;
                            } else {
                                tipLayout.setVisibility(View.GONE);
                            }
                            // Video progress grows only while the video plays and the video task
                            // status is 2. At 100 the video task type 13 is requested. For
                            // example, 34 playing ticks take progress from 0 to 102.
                            if (videoState == 1) {
                                if (AppEntry.getTaskManager().videoReadStatus != 2) {
                                    String text = "您观看视频很久了，去阅读新闻可以获得更多奖励哦。";
                                    showTip(text);
                                    return;
                                } else {
                                    AppEntry.getAccountManager().tipClosed = 0;
                                    if (!playing) {
                                        electricityView.setElectricity(AppEntry
                                                .getAccountManager().readProgress);
                                        return;
                                    }
                                    addProgress();
                                    if (AppEntry.getAccountManager().readProgress >= 100) {
                                        AppLog.logInfo("");
                                        requestTask(13);
                                    }
                                }
                            } else if (videoState == 2) {
                                tickCountdown();
                            } else if (videoState == 3) {
                                tickCountdown();
                            } else {
                                // An unclassified page earns nothing and only redraws the current
                                // progress.
                                refreshElectricity();
                            }
                        }
                    });
                } else {
                    AppLog.logError("<阅读详情页> 任务未请求完，或者拉取未成功，不处理本次定时器任务");
                }
            }
        }, 1000, 1000);
        loadAd();
        // After 2 seconds, an intent extra of 100 asks the task manager to finish task type 23;
        // onRefresh later shows its prompt.
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {

            @Override
            public void doWork(Object... params) {
                if (Integer.valueOf(extraValue) == 100) {
                    AppLog.logInfo("<阅读详情页> 准备发起23任务请求");
                    taskType = 23;
                    AppEntry.getTaskManager().finishTask(taskType, false);
                }
            }
        }, 2000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page with the same transition as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        contentWebView.onPause();
        // pauseTimers pauses JavaScript timers for every WebView in the process, not just this
        // one.
        contentWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        contentWebView.resumeTimers();
        contentWebView.onResume();
        // The timer skips its ticks while this is false, so time in the background earns nothing;
        // onStop clears it.
        resumed = true;
        AppLog.logInfo("");
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
        AppLog.logInfo("<阅读详情页> 详情页退到后台，暂停计时");
    }

    /**
     * The timer is cancelled here as well as in onDestroy, so ticks stop as soon as the page is
     * closing.
     */
    @Override
    public void finish() {
        super.finish();
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The global WebView timers are resumed before destroying, because onPause may have left
        // them paused for the whole process.
        contentWebView.resumeTimers();
        contentWebView.onResume();
        // Only the banner references this class keeps are removed and destroyed; at most one is
        // handled.
        if (bannerView != null) {
            adContainer.removeView(bannerView);
            bannerView.destroy();
        } else if (adView != null) {
            adContainer.removeView(adView);
            adView.destroy();
        }
        if (timer != null) {
            timer.cancel();
        }
        timer = null;
        // The web view is detached from its parent before destroy, then the field is nulled.
        ViewParent viewParent = contentWebView.getParent();
        if (viewParent != null) {
            ViewGroup viewGroup = (ViewGroup) viewParent;
            viewGroup.removeView(contentWebView);
        }
        contentWebView.clearHistory();
        contentWebView.clearAnimation();
        contentWebView.destroy();
        contentWebView = null;
        AppEntry.getAccountManager().detailUrl = null;
    }

    @Override
    public void onClick(View v) {
        AppLog.logInfo("" + v.getId());
        switch (v.getId()) {
            case 10002:
                finish();
                overridePendingTransition(2);
                break;
            // Tapping the progress view opens ReadDetailActivity.
            case 11003:
                AppEntry.startActivity(ReadDetailActivity.class);
                overridePendingTransition(1);
                break;
            // Shares the current page URL with the web view's current title.
            case 11006:
                ShareHelper.shareLink(detailActivity, contentUrl, contentWebView.getTitle());
                break;
            // tipClosed 1 stops showTip from showing tips again until a rewarded tick sets it back
            // to 0.
            case 11009:
                AppEntry.getAccountManager().tipClosed = 1;
                tipLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Returns true, after posting the matching dialog, when normal flow must stop. The per-member
     * appeal lock flag is checked first and gives the server-busy dialog. Otherwise any of the
     * page-view, ad page-view or video page-view limits gives the frozen-account dialog. Callers
     * stop the timer or skip the ad when it returns true.
     */
    final boolean handleLockOrAd() {
        Context context = getContext();
        AppEntry.getAccountManager();
        if (PrefStore.getFirstFlag(context, "appealLock"
                + AccountManager.getMid())) {
            showServerBusyDialog();
            return true;
        }
        if (AppEntry.getAdManager().isPvLimitReached()) {
            showFrozenAccountDialog();
            return true;
        }
        if (AppEntry.getAdManager().isAdPvLimitReached()) {
            showFrozenAccountDialog();
            return true;
        }
        if (AppEntry.getAdManager().isVideoPvLimitReached()) {
            showFrozenAccountDialog();
            return true;
        }
        return false;
    }

    /**
     * The dialog is created only once per activity, so repeated lock checks do not stack dialogs;
     * its button closes the page.
     */
    private void showServerBusyDialog() {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {

            @Override
            public void doWork(Object... params) {
                if (serverBusyDialog == null) {
                    serverBusyDialog = new WarnDialog(getContext());
                    serverBusyDialog.showWarnIcon().setMessage("由于服务器繁忙，连接失败，" + "给您带来不便敬请谅解")
                            .setButton("", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * A new dialog is built on each call. Its button broadcasts the read-lock action, which
     * onRefresh handles by finishing.
     */
    private void showFrozenAccountDialog() {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {

            @Override
            public void doWork(Object... params) {
                new WarnDialog(getContext()).showWarnIcon()
                        .setMessage("因您的异常操作，账号已被冻结，" + "给您带来不便敬请谅解").setButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.logInfo("");
                        AppEntry.getBroadCoreManager()
                                .sendToReceivers(new Intent("com.read.lock.rightnow"));
                    }
                }).show();
            }
        });
    }

    /**
     * Loads a banner only in debug mode and only while the container is still GONE.
     * pickAdConfig(2, true) picks the source. Origin 2 keeps the returned view for onDestroy, and
     * origin 3 is shown without keeping a reference.
     */
    final synchronized void loadAd() {
        if (AppConfig.debugFlag) {
            if (adContainer.getVisibility() == View.GONE) {
                AdInfo.AdItem ad = AppEntry.getAdManager().pickAdConfig(2, true);
                if (ad != null) {
                    if (ad.origin == 1) {
                        // no banner is created for this ad source
                        AppEntry.getAdManager();
                        bannerView = null;
                    } else if (ad.origin == 2) {
                        adView = AppEntry.getAdManager().showBaiduBanner(activity, adContainer, ad);
                    } else if (ad.origin == 3) {
                        AppEntry.getAdManager().showChuanshanjiaBanner(activity, adContainer, ad);
                    }
                } else {
                    AppLog.logError("");
                }
            }
        }
    }

    /**
     * Does nothing while a tip is already visible, so each tick does not rewrite it. A full bar is
     * reset to 0 because no task can be earned. The tip is shown only if the user has not closed
     * it.
     */
    private void showTip(String text) {
        if (tipLayout.getVisibility() != View.VISIBLE) {
            AppLog.logInfo("<阅读详情页> 没有任务次数:" + text);
            if (AppEntry.getAccountManager().readProgress >= 100) {
                AppEntry.getAccountManager().readProgress = 0;
                electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
            }
            if (AppEntry.getAccountManager().tipClosed == 0) {
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText(text);
            }
        }
    }

    /**
     * Article progress: one tick spends one countdown step and adds 3. For example, 5 ticks after
     * a scroll add 15. The tick that finds countdown at 0 moves it to -1, so the pause log and bar
     * reset happen once, and later ticks return quietly until onScrolled. Reaching 100 requests
     * article task type 12.
     */
    final void tickCountdown() {
        if (AppEntry.getTaskManager().newsReadStatus != 2) {
            String text = "您阅读新闻很久了，去观看视频可以获得更多奖励哦。";
            showTip(text);
            return;
        } else {
            AppEntry.getAccountManager().tipClosed = 0;
        }
        if (countdown <= 0) {
            if (countdown == 0) {
                countdown--;
                if (AppEntry.getAccountManager().readProgress >= 100) {
                    AppEntry.getAccountManager().readProgress = 0;
                    refreshElectricity();
                }
                AppLog.logInfo("<阅读详情页> 5秒未滑动界面,暂停倒计时");
            }
            return;
        }
        countdown--;
        addProgress();
        if (AppEntry.getAccountManager().readProgress >= 100) {
            AppLog.logInfo("");
            requestTask(12);
        }
    }

    /**
     * Posted to the main thread because refreshElectricity can be called from the Timer thread.
     */
    final void refreshElectricity() {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {

            @Override
            public void doWork(Object... params) {
                electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
            }
        });
    }

    /**
     * A full bar wraps to 0 before adding, so a value like 102 stays visible until the next tick
     * starts a new cycle.
     */
    final void addProgress() {
        if (AppEntry.getAccountManager().readProgress >= 100) {
            AppEntry.getAccountManager().readProgress = 0;
        }
        AppEntry.getAccountManager().readProgress += 3;
        AppLog.logInfo("<阅读详情页> 当前进度：" + AppEntry.getAccountManager().readProgress);
        refreshElectricity();
    }

    /**
     * If task 11 exists with type 1, it is requested in place of the given type. The chosen type
     * is stored so onRefresh knows which reward to show.
     */
    private void requestTask(int proType) {
        TaskList.TaskItem videoTask = AppEntry.getTaskManager().findTask(11);
        if (videoTask != null && videoTask.type == 1) {
            taskType = 11;
        } else {
            taskType = proType;
        }
        AppEntry.getTaskManager().finishTask(taskType, false);
    }

    /**
     * Lock broadcasts are handled even in the background; task-finish results are handled only
     * while resumed.
     */
    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        AppLog.logInfo("" + intent.getAction());
        String action = intent.getAction();
        if (action.equals("com.read.lock.rightnow")) {
            finish();
        } else if (action.equals("com.read.appeal.lock.rightnow")) {
            showServerBusyDialog();
        } else if (resumed) {
            if (action.equals("com.refresh.taskFinish.rightnow")) {
                if (taskType == 11) {
                    TaskList.TaskItem videoTask = AppEntry.getTaskManager().findTask(taskType);
                    electricityView.show(videoTask.name + "<font color='#FF4E00'>+"
                                    + AppEntry.getTaskManager().taskInfo.startTime + "</font>",
                            AppEntry.getTaskManager().taskInfo.reward,
                            AppEntry.getTaskManager().taskInfo.title);
                } else if (taskType == 12
                        || taskType == 13) {
                    // Each rewarded article or video read lowers this URL's count, for example
                    // from 2 to 1 to 0. At 0 the timer shows tips instead of adding progress. The
                    // count is never lowered below 0.
                    long urlCount = PrefStore.getUrlCount(getContext(), contentUrl);
                    if (urlCount > 0) {
                        PrefStore.setUrlCount(getContext(), contentUrl, urlCount - 1);
                    }
                    Context ctx = AppEntry.getContext();
                    AppEntry.getAccountManager();
                    // A rewarded read clears this member's appeal lock flag and tells other
                    // receivers it is lifted.
                    PrefStore.setFirstFlag(ctx, "appealLock"
                            + AccountManager.getMid(), false);
                    AppEntry.getBroadCoreManager().sendToReceivers(
                            new Intent("com.read.appeal.unlock.rightnow"));
                    electricityView.show("阅读<font color='#FF4E00'>+"
                                    + AppEntry.getTaskManager().taskInfo.endTime + "</font>",
                            AppEntry.getTaskManager().taskInfo.reward,
                            AppEntry.getTaskManager().taskInfo.title);
                } else if (taskType == 23) {
                    AppEntry.getTaskManager();
                    TaskManager.showReachPrompt("", AppEntry.getTaskManager().taskInfo.endTime,
                            AppEntry.getTaskManager().taskInfo.reward, AppEntry.getTaskManager().taskInfo.title);
                }
                if (PrefStore.getUrlCount(getContext(), contentUrl) <= 0) {
                    AppLog.logInfo("<阅读详情页> 2次阅读完成，此页面不显示进度条");
                }
                // Cleared so a repeated finish broadcast finds no matching type and shows nothing.
                taskType = 0;
            }
        }
    }
}
