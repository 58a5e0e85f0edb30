/*
 * Displays one news article in a web view and runs a once-per-second reading timer that fills a
 * progress indicator and reports a read to the news manager when it reaches 100. onCreate must
 * load the per-item settings through refreshProgressText before openUrl runs, because
 * checkReadStatus copies readDuration into remainingSeconds for each new page. The timer keeps
 * going only while the user keeps swiping up, since each long upward swipe refills
 * remainingSeconds. Page changes go through openUrl, lifecycle callbacks toggle inForeground, and
 * broadcasts handled in onRefresh close the screen, pause the web view, or mark a finished article
 * as read.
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
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.FloatBatteryView;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.model.AdInfo;
import com.news.core.task2.TaskManager;
import com.news.core.ui.FailPage;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.ReadTimeNoticePage;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;
import com.news.core.util.TaskRunner.ParamTask;
import com.qq.e.ads.banner.BannerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 新闻详情页
 */
public class DetailActivity extends BaseActivity {

    /**
     * Looked up in onCreate by its numeric view id, then destroyed and set to null in onDestroy,
     * so nothing may touch it after that.
     */
    BrowserWebView webView;

    RelativeLayout tipLayout;
    FloatBatteryView progressBar;
    //进度
    int progress = 0;
    /**
     * Percentage added to progress on each counting tick; refreshProgressText reloads it from the
     * news manager together with readDuration.
     */
    public int progressIncrement;
    /**
     * Parsed from the "extra" intent string; a missing or non-numeric value makes Integer.parseInt
     * throw, so onCreate stops before any view is wired.
     */
    int newsId;
    /**
     * Only openUrl assigns the page address; the timer skips progress while it is empty.
     */
    String url;
    FailPage failView;
    private TextView tipText;
    private RelativeLayout shareLayout;
    private View closeButton;
    private RelativeLayout adContainer;
    //广告位容器

    private ImageView tipCloseButton;

    private BannerView bannerView;
    private AdView adView;

    //匀速时间，秒
    public int readDuration;
    private WarnDialog errorDialog;
    /**
     * Drops by one on each counting tick; checkReadStatus or a long upward swipe refills it to
     * readDuration, and at zero the bar stops.
     */
    int remainingSeconds;//剩余时间
    /**
     * Only checkReadStatus sets it true, for an unread url; it is cleared once progress reaches
     * 100 or when the read broadcast arrives for the same url.
     */
    boolean timingEnabled;
    //是否允许计时

    boolean inForeground;
    //是否在前台
    private WarnDialog lockDialog;
    /**
     * Starts true so the first openUrl from onCreate sends statistics; ACTION_DOWN on the web view
     * sets it again, so a page opened after a touch reports too.
     */
    boolean firstLoad = true;
    //是否是第一次加载页面
    float touchStartY;
    //手指触摸点的y坐标
    private long taskId;
    //任务ID
    private boolean taskCompleted;
    //true：任务已完成
    String readArticleUrl;
    //阅读成功的文章链接
    Timer timer;
    //定时器
    String pendingScript = "";
    //待执行的js文件

    boolean loadFailed;

    //文章已读
    int typeReadDone = 1;
    //文章阅读时间过长
    private int typeReadLong = 2;

    public DetailActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The whole screen comes from ReadTimeNoticePage, and each lookup below depends on a child
        // with that id being in its view tree.
        setContentView( new ReadTimeNoticePage(getContext()));
        failView = (FailPage) findViewById(11002);
        webView = (BrowserWebView) findViewById(12001);
        progressBar = (FloatBatteryView) findViewById(11003);
        shareLayout = (RelativeLayout) findViewById(11006);
        closeButton = findViewById(10002);
        tipText = (TextView) findViewById(11007);
        tipLayout = (RelativeLayout) findViewById(11008);
        adContainer = (RelativeLayout) findViewById(11010);
        tipCloseButton = (ImageView) findViewById(11009);

        newsId = Integer.parseInt(getIntent().getStringExtra(
                "extra"));
        // 不显示
        tipLayout.setVisibility(View.GONE);
        //审核状态
        if (AppConfig.debugFlag) {
            // When AppConfig.debugFlag is false, the share button and progress indicator stay
            // hidden, and openUrl and loadAd also skip tracking and ads.
            shareLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
        } else {
            shareLayout.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }

        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the error flag before the retry, so onProgressChanged can hide the
                // loading overlay again once the retry passes 20 percent.
                loadFailed = false;
                //重新访问
                webView.loadUrl(url);
            }
        });

        // Has to run before the openUrl call further down, because it loads readDuration and
        // progressIncrement, which checkReadStatus needs for the first page.
        refreshProgressText();
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                // Uses the same transition code as the back key in onKeyDown.
                overridePendingTransition(2);
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareHelper.shareLink(DetailActivity.this,url,webView.getTitle());
            }

        });
        tipCloseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);

            }
        });
        // The indicator can be dragged around, and a tap on it opens ReadDetailActivity.
        progressBar.enableDrag();
        progressBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEntry.startActivity(ReadDetailActivity.class);
                overridePendingTransition(1);
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        //触摸后打开的下一个链接按首次加载处理
                        firstLoad = true;
                        touchStartY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        float newTouchY = event.getY();
                        // Positive when the finger moved up. For example, touching down at y=800
                        // and lifting at y=600 gives 200, which refills remainingSeconds if it is
                        // above DisplayUtils.scaleWidth(50); downward or short swipes change
                        // nothing.
                        float move = touchStartY - newTouchY;

                        if (move > DisplayUtils.scaleWidth(50)) {
                            //上滑足够距离，重置剩余计时
                            remainingSeconds = readDuration;
                        }
                        break;
                }
                // Returning false lets the web view still handle the touch, so scrolling and taps
                // work as usual.
                return false;
            }
        });
        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onReceivedError() {
                // Setting loadFailed keeps later progress callbacks from hiding the fail page.
                loadFailed = true;
                failView.showFail();
            }

            @Override
            public boolean shouldOverrideUrl(String fullUrl) {
                // Links that carry the action marker return true, so the web view does not load
                // them. The text after the first marker, up to any second one, is only stored as
                // the current url through openUrl.
                if (fullUrl.contains("aitoutiao_action=")) {
                    String url = fullUrl.split("aitoutiao_action=")[1];
                    AppLog.logError(url);
                    openUrl(url);
                    return true;
                }
                AppLog.logError(fullUrl);
                // For other links, the script from the resource manager is read. If it is
                // non-empty, it is kept in pendingScript and injected as a javascript: URL one
                // second later, after the new page has begun loading.
                String js = FileUtils.getHtmlString(AppEntry.getResourceManager().getResource(""));
                AppLog.logInfo(js);
                boolean hasJs = false;
                if (!TextUtils.isEmpty(js)) {
                    pendingScript = js;
                    hasJs = true;
                }
                if (hasJs) {
                    AppLog.logError("");
                    TaskRunner.runOnMainThreadDelayed(new ParamTask() {
                        @Override
                        public void doWork(Object... params) {
                            webView.loadUrl("javascript:" + pendingScript);
                        }
                    }, 1 * 1000);
                }
                // openUrl runs before false is returned, so url and the reading state already
                // refer to the new page when the web view loads it.
                openUrl(fullUrl);
                return false;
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

            @Override
            public void onResourceRequested(String url) {
            }

            @Override
            public void onProgressChanged(int progress) {
                AppLog.logError(progress + "");
                // Above 20 percent the loading overlay is hidden, unless an error was reported;
                // that keeps the fail page on screen.
                if (progress > 20) {
                    if (!loadFailed) {
                        failView.hideLoading();
                    }
                }
            }

            @Override
            public void onTitleReceived(String title) {
                AppLog.logInfo(title + "");
            }
        });

        //检测屏蔽状态
        checkLocked();
        // The timer starts only when mid is non-zero, debugFlag is true, none of the start, PV or
        // ad-PV limits is reached, and this item's remaining read count is not zero. Each earlier
        // branch only logs, and the zero-count branch also shows the done tip.
        if (AppEntry.getAccountManager().getMid() == 0) {
            AppLog.logError("<新闻详情页>用户未登录(游客都不是),不启动阅读任务计时");
            //用户未登录(游客都不是),不启动阅读任务计时
        } else if (!AppConfig.debugFlag) {
            AppLog.logError("");

        } else if (AppEntry.getAdManager().isStartLimitReached()) {
            //达到每日最大启动次数，不启动阅读任务计时

            AppLog.logError("<新闻详情页>达到每日最大启动次数，不启动阅读任务计时");
        } else if (AppEntry.getAdManager().isPvLimitReached()) {
            AppLog.logError("<新闻详情页>达到每日最大PV次数，不启动阅读任务计时");
        } else if (AppEntry.getAdManager().isAdPvLimitReached()) {
            AppLog.logError("<新闻详情页>达到每日广告最大PV次数，不启动阅读任务计时");
        } else if (AppEntry.getNewsManager().getRemainingReadCount(newsId) == 0) {
            AppLog.logError("<新闻详情页>达到每日最大阅读次数，不启动阅读任务计时");
            showTip(typeReadDone);
        } else {
            AppLog.logInfo("<新闻详情页>启动定时器");
            //启动定时器
            AppLog.logInfo("启动定时器计时");
            // The first tick comes after one second, then one every second on the Timer's own
            // thread. Each tick is posted to the main thread because it changes views and fields
            // that UI callbacks also use. The checks run in order: leaving the news tab, a locked
            // account, or finished >= total cancels the timer for good, while being in the
            // background, outside the detail tab, or without a url only skips that tick.
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    TaskRunner.runOnMainThread(new ParamTask() {
                        @Override
                        public void doWork(Object... params) {
                            if (!AppEntry.getNewsManager().inNewsTab) {
                                AppLog.logError("");
                                timer.cancel();
                                //不在资讯tab
                            } else if (AppEntry.getNewsManager().getRemainingReadCount(newsId) <= 0) {
                                // A negative remaining count skips the tick but leaves the timer
                                // running; only exactly zero shows the tip and cancels.
                                AppLog.logError(AppEntry.getNewsManager().getRemainingReadCount(newsId) + "");

                                if (AppEntry.getNewsManager().getRemainingReadCount(newsId) == 0) {
                                    showTip(typeReadDone);
                                    //"达到每日最大阅读次数，销毁定时器"
                                    timer.cancel();
                                }
                            } else if (checkLocked()) {
                                // checkLocked has already shown its dialog, so a lock found during
                                // reading both warns the user and stops counting.
                                AppLog.logError("");
                                timer.cancel();
                                //账号被屏蔽
                            } else if (AppEntry.getNewsManager().getFinishedReadCount(newsId) >= AppEntry.getNewsManager().getTotalReadCount(newsId)) {
                                AppLog.logError(AppEntry.getNewsManager().getFinishedReadCount(newsId) + "" + AppEntry.getNewsManager().getFinishedReadCount(newsId) + "");
                                timer.cancel();
                                //本条资讯阅读次数已满，不动进度条
                            } else if (!inForeground) {
                                AppLog.logError("");
                                //不在前台，不动进度条

                            } else if (!AppEntry.getNewsManager().inDetailTab) {
                                AppLog.logError("");
                                //不在详情快读tab

                            } else if (TextUtils.isEmpty(url)) {
                                AppLog.logError("");
                                //无链接，不动进度条
                            } else {
                                // Example: with progressIncrement 10 and readDuration 15, ten
                                // ticks take progress from 0 to 100 while remainingSeconds falls
                                // to 5. reportRead is then sent once, and timingEnabled turns
                                // false so this url is not reported again. With readDuration 5,
                                // the bar would stop at 50 until an upward swipe refills the
                                // count.
                                if (timingEnabled) {
                                    if (remainingSeconds > 0) {
                                        //阅读进度累加
                                        progress = progress + progressIncrement;
                                        progressBar.setElectricity(progress);
                                        remainingSeconds--;
                                        int currentProgress = progress;
                                        if (currentProgress >= 100) {
                                            // readArticleUrl remembers the finished page, so
                                            // onRefresh can mark that url as read even if the user
                                            // has moved on before the broadcast arrives.
                                            readArticleUrl = url;
                                            progressBar.setElectricity(currentProgress);
                                            AppEntry.getNewsManager().reportRead(newsId);
                                            timingEnabled = false;
                                        }
                                    } else {
                                        AppLog.logError(readDuration + "s 未滑动过，进度条不再动");
                                    }
                                }
                            }
                        }
                    });
                }
            }, 1000L, 1000L);
        }
        // Sets url and resets the reading state for the account manager's detailUrl; the page
        // itself is loaded by the posted task below.
        openUrl(AppEntry.getAccountManager().detailUrl);
        //加载广告
        loadAd();
        // Posted with zero delay, so it runs on the main thread after onCreate returns and loads
        // the url that openUrl has just stored.
        TaskRunner.runOnMainThreadDelayed(new ParamTask() {
            @Override
            public void doWork(Object... params) {
            AppLog.logInfo(url+"");
            failView.showLoading();
            webView.loadUrl(url);
            }
        },0);

        TaskRunner.runOnMainThreadDelayed(new ParamTask() {

            @Override
            public void doWork(Object... params) {
                // Only for news id 100 with debugFlag. taskId is stored so that onRefresh shows
                // the reward only for this request.
                if (newsId == 100 && AppConfig.debugFlag) {
                    AppLog.logInfo("准备发起23任务请求");
                    taskId = 23;
                    AppEntry
                            .getTaskManager()
                            .finishTask(taskId, false);
                }

            }
        }, 2000);

    }

    /**
     * 更新进度文字部分
     */
    private void refreshProgressText() {
        //取最新值
        int totalNum = AppEntry.getNewsManager().getTotalReadCount(newsId);
        //总阅读次数
        int finishNum = AppEntry.getNewsManager().getFinishedReadCount(newsId);
        //完成阅读次数
        progressIncrement = AppEntry.getNewsManager().getProgressIncrement(newsId);
        //增长百分比
        readDuration = AppEntry.getNewsManager().getReadDuration(newsId);
        //阅读一次累计时长
        progressBar.setCenterText(finishNum + "/"
                + totalNum);
    }

    /**
     * 检测是否屏蔽或者达到上限
     */
    final boolean checkLocked() {
        // The appeal-lock flag is stored per account under "appealLock" plus mid and leads to the
        // error dialog; a reached PV or ad-PV limit leads to the lock dialog. Any of the three
        // returns true, which callers treat as a reason to stop.
        if (PrefStore.getFirstFlag(getContext(), "appealLock" + AppEntry.getAccountManager().getMid())) {
            //申诉被锁定
            showErrorDialog();
            return true;
        } else if (AppEntry.getAdManager().isPvLimitReached()) {
            showLockDialog();
            //达到PV上限，账号被屏蔽弹框
            return true;
        } else if (AppEntry.getAdManager().isAdPvLimitReached()) {
            showLockDialog();
            //达到广告PV上限，账号被屏蔽弹框
            return true;
        } else {
            return false;
        }
    }


    /**
     * 此账号被锁定弹框
     */
    private void showLockDialog() {
        // Each call builds a new dialog. Its button broadcasts the lock action, and onRefresh
        // answers that by finishing this screen.
        lockDialog = new WarnDialog(getContext());
        lockDialog.showWarnIcon()
                .setMessage("因您的异常操作，账号已被冻结，给您带来不便敬请谅解")
                .setButton("", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppLog.logInfo("");
                        AppEntry.getBroadCoreManager().sendBroadcast(new Intent("com.read.lock.rightnow"));
                    }
                }).show();
    }

    /**
     * 网络错误提示弹框
     */
    private void showErrorDialog() {
        // The null check means the error dialog is built and shown at most once per screen; its
        // button closes the screen.
        if (errorDialog == null) {

            errorDialog = new WarnDialog(getContext());
            errorDialog.showWarnIcon()
                    .setMessage("由于服务器繁忙，连接失败，给您带来不便敬请谅解")
                    .setButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        }
    }


    @Override
    public void onPause() {
        // onPause leaves inForeground true, and only onStop clears it, so counting continues while
        // the screen is only partly covered.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each tick reads this flag; false skips progress without cancelling the timer.
        inForeground = true;
        AppLog.logInfo("详情页进入前台，激活计时");
    }

    @Override
    public void onStop() {
        super.onStop();
        inForeground = false;
        AppLog.logInfo("详情页退到后台，暂停计时");

    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        String action = intent.getAction();
        // The background and foreground actions pause or resume the web view and its timers, then
        // return before the other actions are checked. WebView.pauseTimers acts on every web view
        // in the process.
        if ("com.go.background.rightnow".equals(intent
                .getAction())) {
            //进入后台，暂停webView中的视频播放 声音
            webView.onPause();
            webView.pauseTimers();
            return;
        }else if ("com.goback.front.rightnow".equals(intent
                .getAction())){
            webView.resumeTimers();
            webView.onResume();
            return;
        }
        // A lock broadcast or the detail-close action ends this screen.
        if (action.equals("com.read.lock.rightnow") || action.equals("com.detail.activity.rightnow")) {
            //该账号被锁定，所有在执行该业务的就必须退出了

            finish();

        } else if (action.equals("com.read.appeal.lock.rightnow")) {
            //申诉账号被锁定

            showErrorDialog();
        } else if (action.equals("com.read.num.refresh.rightnow")) {
            //收到阅读次数改变成功回调，记录本地此篇文章为已读
            AppLog.logInfo("<新闻详情页>收到阅读次数改变成功回调，记录本地此篇文章为已读:" + readArticleUrl);
            // A count of 1 marks the url as read, so checkReadStatus turns timing off and shows
            // the long-read tip if it is opened again.
            PrefStore.setUrlCount(getContext(), readArticleUrl, 1);
            //url记录值为1
            refreshProgressText();

            // If the user is still on the finished page, the bar is reset and timing stops; a page
            // opened since then keeps its own state.
            if (this.url.equals(readArticleUrl)) {
                timingEnabled = false;
                progress = 0;
                progressBar.setElectricity(progress);
                AppLog.logInfo("<新闻详情页>当前url与请求url一致，界面未改变,修改内存数据为已读");
            }
        } else if (action.equals("com.refresh.taskFinish.rightnow")) {
            if (taskId == 23) {
                AppEntry.getTaskManager();
                // The reward text comes from the task manager's taskInfo and is shown only when
                // the task-finish broadcast follows the task 23 request from onCreate.
                TaskManager.showTaskReward("",
                        AppEntry.getTaskManager().taskInfo.rewardName,
                        AppEntry.getTaskManager().taskInfo.rewardValue,
                        AppEntry.getTaskManager().taskInfo.rewardTip);
            }

        }
    }


    /**
     * 返回键处理
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back closes the screen with the same transition as the close button and returns true, so
        // the base class does not handle the key again.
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
        if (timer != null) {
            timer.cancel();
        }
        // Timers are resumed before destroy because the background broadcast's pauseTimers applies
        // to the whole process; leaving them paused would stall other web views.
        webView.resumeTimers();
        webView.onResume();
        if (bannerView != null){
            adContainer.removeView(bannerView);
            bannerView.destroy();
        }else if (adView != null) {
            adContainer.removeView(adView);
            adView.destroy();
        }
        if (bannerView != null) {
            adContainer.removeView(bannerView);
            bannerView.destroy();
        }

        if (scheduledTask != null) {
            TaskRunner.cancelTask(scheduledTask);
            scheduledTask = null;
        }
        // The web view is taken off its parent before it is destroyed.
        ViewParent parent = webView.getParent();
        if (parent != null) {
            ViewGroup parentGroup = (ViewGroup) parent;
            parentGroup.removeView(webView);
        }
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        // The shared detailUrl is cleared after the web view is released, so this article's
        // address does not outlive the screen.
        webView = null;


        //置null
        AppEntry.getAccountManager().detailUrl = null;
    }

    private TaskRunner.ParamTask scheduledTask;

    /**
     * 加载广告
     */
    synchronized private void loadAd() {
        //审核状态
        if (!AppConfig.debugFlag)
            return;
        // Ads load only when debugFlag is true and the container is still hidden. For type 2, the
        // returned AdView is kept so onDestroy can destroy it; for type 3, the ad manager fills
        // the container and no reference is kept here.
        if (adContainer.getVisibility() == View.GONE) {
            AdInfo.AdItem adItem = AppEntry.getAdManager().getAdItem(2, true);
            if (adItem != null) {
                if (adItem.type == 1) {
                    AppEntry.getAdManager();
                    bannerView = null;

                } else if (adItem.type == 2) {

                    adView = AppEntry.getAdManager().loadBaiduBanner(activity, adContainer, adItem);

                } else if (adItem.type == 3) {
                    AppEntry.getAdManager().loadDspBanner(activity, adContainer, adItem);
                }

            } else {
                AppLog.logError("未获取到广告数据");
            }
        }
    }
    private void openUrl(String fullUrl) {
        // If the address matches the current url, the method returns early, so repeated callbacks
        // for one page do not reset progress or repeat statistics. When debugFlag is false, url is
        // still updated but nothing else happens.
        if (fullUrl.equals(url)) {
            AppLog.logInfo(fullUrl + "");
            return;
        }
        this.url = fullUrl;
        //审核状态
        if (!AppConfig.debugFlag) {
            AppLog.logInfo("<新闻详情页>审核状态，不上报以及流程处理");
            return;
        }
        // Runs for every new url, even when firstLoad is false, so each page starts a fresh
        // reading count.
        checkReadStatus();
        if (firstLoad) {
            firstLoad = false;
            AppEntry.getAdManager().refreshAdInfo();
            // Detail pages on that host skip the ADCLK report, and their video pages get one extra
            // report. Any other page reports ADCLK and preloads ad images.
            if (fullUrl
                    .startsWith("https://cpu.baidu.com")
                    && fullUrl
                    .contains("/detail/")) {
                // bdPage
                AppLog.logInfo(fullUrl + "");
                if (fullUrl.contains("/video?")) {
                    AppEntry
                            .getStatisticsManager()
                            .report("",
                                    "" + newsId, "");
                }
            } else {
                // normalPage
                // 上报ADCLK
                AppEntry
                        .getStatisticsManager()
                        .report("",
                                "" + newsId,
                                "ADCLK");
                AppLog.logInfo(fullUrl + "");
                AppEntry.getAdManager().preloadAdImages();
            }
            // Sent on every first load, whichever branch was taken above.
            AppEntry
                    .getStatisticsManager()
                    .report("",
                            "" + newsId, "");

        }
    }
    /**
     * 1.进度数据
     * 2.播放计时
     * 3显示提示
     */
    private void checkReadStatus() {
        //进度数据
        remainingSeconds = readDuration;
        //播放计时
        progress = 0;
        // Each new page starts with an empty bar and the full idle allowance from readDuration.
        progressBar.setElectricity(progress);
        //显示提示
        if (PrefStore.getUrlCount(getContext(), url) == 0) {
            //没阅读过
            timingEnabled = true;
            // A stored url count of 0 means the page is unread. A completed daily task keeps the
            // done tip visible here.
            if (!taskCompleted) {
                //任务未完成，隐藏

                tipLayout.setVisibility(View.GONE);
            }
            AppLog.logInfo("");
        } else {
            //已阅读
            timingEnabled = false;
            showTip(typeReadLong);
            AppLog.logInfo("");

        }
    }

    /**
     * 显示提示
     *
     * @param type
     */
    private void showTip(int type) {
        // Acts only while the tip is hidden, so a visible tip is never replaced; closing it lets
        // the next call show one again.
        if (tipLayout.getVisibility() == View.GONE) {
            if (typeReadDone == type) {
                //任务完成，每日阅读
                taskCompleted = true;
                tipLayout.setVisibility(View.VISIBLE);
                tipText.setText("该栏目任务已完成，去其他栏目阅读可以获得更多奖励哦");
            } else if (typeReadLong == type) {
                if (!taskCompleted) {
                    //任务未完成，简单提示

                    tipLayout.setVisibility(View.VISIBLE);
                    tipText.setText("您阅读该文章很久了，阅读其他新闻可以获得更多奖励哦");
                }
            }
        }

    }

}
