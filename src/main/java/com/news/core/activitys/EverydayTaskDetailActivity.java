/*
 * Shows a reading-reward task's landing page in a web view and counts the user's dwell seconds,
 * upward swipes and taps on each unread article, asking the server for a reward once every
 * required count is met. onCreate parses the task from the intent's "extra" JSON, wires the web
 * view callbacks and touch listener, and only for a still-open task creates readUrls and starts
 * the one-second countdown. checkPv runs for every navigated or script-reported URL: it updates
 * per-day single and total page-view counters in PrefStore, may call reportBlock, and moves
 * currentUrl. tryReportTask compares counts with requirements, and a successful reward records the
 * URL so it is never counted again.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.api.NewsApi;
import com.news.core.model.SignInfo;
import com.news.core.model.VersionInfo;
import com.news.core.parser.LandingParser;
import com.news.core.model2.ChannelInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.ui.FailPage;
import com.news.core.ui.dialog.GoldResultDialog;
import com.news.core.ui.dialog.ReadNumDialog;
import com.news.core.ui.page.WatchEarnPage;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EverydayTaskDetailActivity extends BaseActivity {

    private View backButton;
    FailPage errorView;
    BrowserWebView webView;
    private TextView titleView;
    ChannelInfo taskBean;


    /**
     * Progress toward the requirements for the current article; initCurrentData sets all three
     * back to 0.
     */
    int slideCount;
    private int stayCount;
    int clickCount;

    /**
     * These stay 0 when the task data gives no value, so the matching check in tryReportTask
     * passes at once.
     */
    private int requiredStaySeconds;
    private int requiredSlides;
    private int requiredClicks;

    /**
     * Stays null until onCreate passes every task check; while null, checkPv logs and skips URL
     * tracking, and no countdown runs.
     */
    List<String> readUrls;

    /**
     * Recorded on ACTION_DOWN and compared with the ACTION_UP position to tell a swipe from a tap.
     */
    float downX;
    float downY;
    /**
     * currentUrl is the latest unread article from checkPv; firstUrl is the first one seen, which
     * is never counted for tasks whose type is not 3.
     */
    String currentUrl;
    String firstUrl;
    /**
     * True while a getLookCount request is pending, so countdown ticks and touches arriving
     * meanwhile cannot send a second reward request.
     */
    boolean rewarding;


    /**
     * pv限制--是否可以计数，计数之后会变成false，按下屏幕时被再次设置为true
     */
    boolean canCountPv = true;

    /**
     * 请求的本地静态js
     */
    String localJs = "";

    /**
     * 单次限制
     */
    int singleLimitType = 1;

    /**
     * 总和限制
     */
    int totalLimitType = 2;

    /**
     * Set by reportBlock to 1 or 2 as soon as a limit is hit; from then on tryReportTask resets
     * the counters instead of requesting a reward.
     */
    public int limitType;

    public EverydayTaskDetailActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below must exist in the WatchEarnPage view tree, or findViewById
        // returns null.
        setContentView(new WatchEarnPage(getContext()));
        backButton = findViewById(10002);
        errorView = (FailPage) findViewById(12002);
        webView = (BrowserWebView) findViewById(12001);
        titleView = (TextView) findViewById(12003);
        backButton.setOnClickListener(backClick);
        // Retrying from the failure page just reloads the current web view page.
        errorView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });
        Intent intent = getIntent();
        AppLog.logInfo("<看看赚>获取intent = " + intent);
        if (intent != null) {
            String json = intent.getStringExtra("extra");
            AppLog.logInfo("<看看赚>获取到json = " + json);
            LandingParser parser = new LandingParser();
            // Stays null when there is no intent; the checks further down then stop setup before
            // counting is enabled.
            taskBean = (ChannelInfo) parser.parse(json, "看看赚");
        }

        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onTitleReceived(String title) {
                AppLog.logInfo("<看看赚>获取title = " + title);
            }

            @Override
            public boolean shouldOverrideUrl(final String url) {
                //检测Url是否是特殊上报格式
                if (url.contains("aitoutiao_action=")) {
                    // The part after the marker is taken as the article URL; returning true
                    // cancels the navigation so the marker URL is never loaded.
                    String retUrl = url.split("aitoutiao_action=")[1];
                    AppLog.logError("<看看赚>收到js回调 url = " + retUrl);
                    checkPv(retUrl);
                    return true;
                }
                AppLog.logError("<看看赚> url = " + url);
                // The asset is read on every ordinary navigation and injected 1000 ms later as a
                // javascript: URL; returning false lets the web view load the URL itself.
                String js = FileUtils.streamToString(AppEntry.getResourceManager().openAsset("html/att.js"));
                AppLog.logInfo("<看看赚>读取本地Js = " + js);
                boolean isLoadNative = false;
                if (!TextUtils.isEmpty(js)) {
                    isLoadNative = true;
                    localJs = js;
                }
                if (isLoadNative) {
                    AppLog.logError("<看看赚>加载js脚本");
                    TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... params) {
                            webView.loadUrl("javascript:" + localJs);
                        }
                    }, 1000);
                }
                checkPv(url);
                return false;
            }

            @Override
            public void onBackPressed() {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        AppLog.logInfo("<看看赚>获取返回url");
                        // Back presses inside the page call the page script's getUrl() instead of
                        // navigating the web view history.
                        webView.loadUrl("javascript:getUrl()");
                    }
                });
            }

            @Override
            public void onReceivedError() {

            }

            @Override
            public void onScrolled() {

            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onProgressChanged(int progress) {
                //加载进度大于20暂定为页面加载出来
                if (progress > 20) {
                    errorView.showContent();
                }

            }

            @Override
            public void onResourceRequested(String url) {

            }
        });

        // Returning false keeps the web view's own scrolling and link handling working after the
        // gestures are measured.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        //每次按下则可以检测pv
                        canCountPv = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        float moveX = event.getX();
                        float moveY = event.getY();
                        //此处要注意下 向下滑是负数 向上滑是正数
                        if (downY - moveY > DisplayUtils.scaleWidth(50)) {
                            // For type 3 tasks any unread article counts, including the first;
                            // other types ignore the first URL.
                            if (!TextUtils.isEmpty(currentUrl) && !readUrls.contains(currentUrl)) {
                                if (taskBean != null && taskBean.taskData.type == 3) {
                                    AppLog.logInfo("<看看赚> 滑动 1 次");
                                    slideCount++;
                                    tryReportTask();

                                } else if (!firstUrl.equals(currentUrl)) {
                                    AppLog.logInfo("<看看赚> 滑动 1 次");
                                    slideCount++;
                                    tryReportTask();
                                }
                            }
                        } else if (Math.abs(moveX - downX) < 10 && Math.abs(moveY - downY) < 10) {
                            //移动距离小于10认为是点击
                            if (!TextUtils.isEmpty(currentUrl)
                                    && !readUrls.contains(currentUrl)) {
                                if (taskBean != null && taskBean.taskData.type == 3) {
                                    AppLog.logInfo("<看看赚> 点击 1 次");
                                    clickCount++;
                                    tryReportTask();
                                } else if (!firstUrl.equals(currentUrl)) {
                                    AppLog.logInfo("<看看赚> 点击 1 次");
                                    clickCount++;
                                    tryReportTask();
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        if (taskBean != null) {
            // The page loads before the checks below, so a finished task still shows its page but
            // nothing is counted.
            webView.loadUrl(taskBean.landingPage);
        }
        //数据检测
        if (taskBean == null) {
            AppLog.logError("<看看赚>初始化数据失败，bean为空");
            return;
        }
        ChannelInfo.TaskData taskData = taskBean.taskData;
        if (taskData == null) {
            AppLog.logError("<看看赚>初始化数据失败，taskData为空");
            return;
        }
        // Status 2 marks a completed task, as the log message and the reward callback show.
        if (taskData.status == 2) {
            AppLog.logError("<看看赚>初始化数据失败，任务已完成");
            return;
        }
        if (taskData.haveReadNum >= taskData.readNum) {
            AppLog.logError("<看看赚>初始化数据失败,已阅读篇数 >= 需要阅读篇数");
            return;
        }
        if (taskData.completeNum >= taskData.totalNum) {
            AppLog.logError("<看看赚>初始化数据失败，任务已完成次数 >= 总完成次数");
            return;
        }
        // Created only after every check passes; counting, dwell time and rewards all depend on
        // it.
        readUrls = new ArrayList<>();
        titleView.setVisibility(View.VISIBLE);
        refreshTitle();
        //查询设置倒计时
        int needStayTime = taskData.requireTime;
        // The countdown starts only with a positive requireTime; slide and click requirements are
        // still checked from touch events.
        if (needStayTime > 0) {
            requiredStaySeconds = needStayTime;
            startCountdown();
        }
        int needSlide = taskData.slideNum;
        if (needSlide > 0)
            requiredSlides = needSlide;
        int needClick = taskData.clickNum;
        if (needClick > 0)
            requiredClicks = needClick;
    }

    /**
     * Restarts the requirements from zero: called for each new article on non-type-3 tasks, after
     * a failed reward request, and when a pv limit stops a reward.
     */
    final void initCurrentData() {
        AppLog.logInfo("<看看赚>初始化当前数据");
        stayCount = 0;
        slideCount = 0;
        clickCount = 0;
    }


    final void refreshTitle() {
        if (taskBean != null) {
            ChannelInfo.TaskData taskData = taskBean.taskData;
            // After a reward this shows bean.date, which the callback stores into taskData.text.
            titleView.setText(taskData.text);
        }
    }

    /**
     * 启动停留倒计时
     */
    private void startCountdown() {
        if (taskBean.taskData.status == 2) {
            AppLog.logInfo("<看看赚>任务已完成停止倒计时");
            return;
        }

        if (requiredSlides == 0 && requiredStaySeconds == 0) {
            AppLog.logInfo("<看看赚>停止倒计时，需要滑动次数与需要倒计时都为0");
            return;
        }

        // Scheduled before counting so the loop keeps running even when this tick counts nothing.
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... params) {
                startCountdown();
            }
        }, 1000);

        // Seconds are only counted while the broadcast manager has receivers registered.
        if (AppEntry.getBroadCoreManager().hasReceivers()) {

            if (!TextUtils.isEmpty(currentUrl) && !readUrls.contains(currentUrl)) {
                if (taskBean.taskData.type == 3) {
                    stayCount++;
                    tryReportTask();
                } else if (!firstUrl.equals(currentUrl)) {
                    stayCount++;
                    tryReportTask();
                }
            }
        }
    }

    /**
     * Synchronized because the countdown and touch events both call it. Checks run in order:
     * missing task, completed task, then dwell, slides and clicks; a requirement of 0 always
     * passes.
     */
    final synchronized void tryReportTask() {
        if (taskBean == null) {
            AppLog.logError("<看看赚>获取数据失败，bean为空");
            return;
        }

        if (taskBean.taskData.status == 2) {
            AppLog.logError("<看看赚>任务已完成，不再上报任务");
            return;
        }

        if (requiredStaySeconds > stayCount) {
            AppLog.logError("<看看赚>需要停留时间未达到，需要 " + requiredStaySeconds + " 当前 " + stayCount);
            return;
        }
        if (requiredSlides > slideCount) {
            AppLog.logError("<看看赚>需要滑动次数未达到，需要 " + requiredSlides + " 当前 " + slideCount);
            return;
        }
        if (requiredClicks > clickCount) {
            AppLog.logError("<看看赚>需要点击次数未达到，需要 " + requiredClicks + " 当前 " + clickCount);
            return;
        }

        // A reward is attempted only when none is pending and the current article has not been
        // rewarded yet.
        if (!rewarding && readUrls != null && !readUrls.contains(currentUrl)) {
            // A limit reported by reportBlock wins over met requirements: counters reset and no
            // request is sent.
            if (limitType == singleLimitType || limitType == totalLimitType) {
                AppLog.logInfo("<看看赚>达到pv限制，终止本次完成任务");
                initCurrentData();
                return;
            }
            AppLog.logInfo("<看看赚>完成一篇文章阅读");
            rewarding = true;
            // Captured now so the callback records the article that earned the reward even if
            // currentUrl changes while the request is pending.
            final String rewardedUrl = currentUrl;
            //统计
            AppEntry.getStatisticsManager().reportStatBean(taskBean, "LMVCK");
            NewsApi.getLookCount(taskBean, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    rewarding = false;
                    SignInfo bean = (SignInfo) result;
                    if (bean.success) {
                        AppLog.logInfo("<看看赚>请求完成");
                        readUrls.add(rewardedUrl);
                        // Status comes from bean.days; a positive count then forces status 2,
                        // which stops the countdown and any later reports.
                        taskBean.taskData.status = bean.days;
                        taskBean.taskData.haveReadNum++;
                        taskBean.taskData.text = bean.date;
                        if (bean.count > 0) {
                            taskBean.taskData.status = 2;
                            new GoldResultDialog(getContext()).showResult("领取成功", String.valueOf(bean.count));
                        } else {
                            new ReadNumDialog(getContext()).show();
                        }
                        refreshTitle();
                        // After every successful submit, the per-task single pv count restarts at
                        // 0; the total keeps counting (limitType is 0 here, tryReportTask stops
                        // earlier once a limit is hit).
                        AppLog.logInfo("<看看赚>重置本地pv计次（单次）");
                        PrefStore.setLookClickPv(getContext(), "single_" + taskBean.taskData.id, 0);
                    } else {
                        // A rejected request resets the counters, so the article's requirements
                        // must be met again from zero.
                        AppLog.logInfo("<看看赚>请求失败:" + bean.message);
                        initCurrentData();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    rewarding = false;
                    AppLog.logInfo("<看看赚>请求失败:" + code + " msg = " + msg);
                    initCurrentData();
                }
            });
        }
    }

    /**
     * 上报服务器封禁看看赚
     */
    private void reportBlock(final int limitType) {
        final int taskId = taskBean.taskData.id;
        final int taskType = taskBean.taskData.type;
        this.limitType = limitType;
        AppLog.logInfo("<看看赚>请求服务器封禁看看赚");
        NewsApi.reportLookLimit(taskId, taskType, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                VersionInfo versionInfo = (VersionInfo) result;
                if (versionInfo.success) {
                    AppLog.logInfo("<看看赚>上报看看赚封禁成功，发送锁定广播");
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.look.lock.rightnow"));
                    dialog = new WarnDialog(getContext());
                    dialog.showWarnIcon()
                            .setMessage("主人，您的操作太快了，休息一下吧。")
                            .setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            }).show();
                    //如果当前是单次限制则清零单次缓存
                    if (limitType == singleLimitType) {
                        AppLog.logInfo("<看看赚>重置本地pv计次（单次）");
                        PrefStore.setLookClickPv(getContext(), "single_" + taskBean.taskData.id, 0);
                    } else if (limitType == totalLimitType) {
                        AppLog.logInfo("<看看赚>重置本地pv计次（总和单次）");
                        PrefStore.setLookClickPv(getContext(), "single_" + taskBean.taskData.id, 0);
                        PrefStore.setLookClickPv(getContext(), "totle_" + taskBean.taskData.id, 0);
                    }
                } else {
                    AppLog.logError("<看看赚>上报看看赚封禁失败:" + versionInfo.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLog.logError("<看看赚>上报看看赚封禁失败:" + msg);
            }
        });
    }

    /**
     * Closing through the back button also goes through finish, which sends the refresh broadcast.
     */
    View.OnClickListener backClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            overridePendingTransition(0);
        }
    };

    private WarnDialog dialog;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the page rather than stepping back through web history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        AppLog.logInfo("<看看赚>详情页界面关闭，发送刷新界面广播");
        // Every close path ends here, so the list page receives the refresh broadcast.
        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.look.money.refresh.rightnow"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing these makes the next startCountdown tick stop rescheduling itself.
        requiredSlides = 0;
        requiredStaySeconds = 0;
        if (dialog != null)
            dialog.dismiss();
        // The web view is detached from its parent before destroy and the field cleared
        // afterwards.
        ViewGroup parent = (ViewGroup) webView.getParent();
        parent.removeView(webView);
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }

    /**
     * 处理pv
     *
     * @param retUrl 当前文章的url
     */
    private void checkPv(String retUrl) {
        if (taskBean != null && taskBean.taskData != null && canCountPv) {
            //如果允许pv检测，则强制设置为false,直到点击屏幕变成true
            canCountPv = false;
            //统计pv
            AppEntry.getStatisticsManager().reportStatBean(taskBean, "LMCLK ");
            AppLog.logInfo("<看看赚>检测pv");
            if (taskBean == null) {
                AppLog.logError("<看看赚> bean为空，终止检测pv");
                return;
            }
            if (taskBean.taskData == null) {
                AppLog.logError("<看看赚> bean.taskData 为空，终止检测pv");
                return;
            }
            Calendar calendar = Calendar.getInstance();
            int currentDay = calendar.get(Calendar.DAY_OF_YEAR);
            // Counters live per day of the year; when the stored day differs, every look-click
            // value is cleared and the new day stored, e.g. day 365 then day 1 triggers a reset.
            int localDay = PrefStore.getLookClickPv(getContext(), "currentDay");
            AppLog.logInfo("<看看赚>当前天数 " + currentDay + " 记录天数 " + localDay);
            if (currentDay != localDay) {
                AppLog.logInfo("<看看赚>天数发生变化,清空看看赚数据");
                PrefStore.clearLookClickPv(getContext());
                PrefStore.setLookClickPv(getContext(), "currentDay", currentDay);
            }
            int currentSinglePv = PrefStore.getLookClickPv(getContext(), "single_" + taskBean.taskData.id) + 1;
            PrefStore.setLookClickPv(getContext(), "single_" + taskBean.taskData.id, currentSinglePv);
            AppLog.logError("<看看赚>单次有效pv限制 " + taskBean.taskData.singlePV + " 次，当前 " + currentSinglePv);
            // Example: singlePV 5 with 4 stored gives 5, reaching the limit, so the total counter
            // is not touched; with 2 stored it becomes 3 and the total is incremented, and with
            // totalPV 20 and 19 stored the total reaches 20 and reportBlock(2) runs.
            if (currentSinglePv >= taskBean.taskData.singlePV) {
                //如果已经达到上限,则照常计次，并修改服务器状态禁用状态
                reportBlock(singleLimitType);
            } else {
                int currentTotalPv = PrefStore.getLookClickPv(getContext(), "totle_" + taskBean.taskData.id) + 1;
                PrefStore.setLookClickPv(getContext(), "totle_" + taskBean.taskData.id, currentTotalPv);
                AppLog.logError("<看看赚>总有效pv限制 " + taskBean.taskData.totalPV + " 次，当前 " + currentTotalPv);
                if (currentTotalPv >= taskBean.taskData.totalPV) {
                    //如果已经达到上限，则照常计次，并修改服务器状态禁用状态
                    reportBlock(totalLimitType);
                }
            }
        }
        if (readUrls != null) {
            // An already rewarded URL changes neither currentUrl nor the counters.
            if (readUrls.contains(retUrl)) {
                AppLog.logError("<看看赚>此篇文章已经阅读过");
                return;
            } else {
                if (TextUtils.isEmpty(firstUrl))
                    firstUrl = retUrl;
                currentUrl = retUrl;
                if (taskBean != null && taskBean.taskData != null) {
                    // Non-type-3 tasks start each new article from zero; type 3 keeps its counts
                    // across articles.
                    if (taskBean.taskData.type != 3) {
                        initCurrentData();
                        return;
                    }
                }
            }
        } else {
            AppLog.logError("<看看赚>url存储数据未初始化");
        }
    }
}
