/*
 * Hosts a web page for a reading-reward task and counts the user's progress on it. The task comes
 * as JSON in the launching intent and its landing page is loaded; seconds of stay, upward swipes
 * and taps on the current page are then counted. Each change to a counter calls tryReportTask.
 * Once every requirement is met and the page has not been credited, it asks the server to credit
 * one read, records the URL, updates the title and shows a result dialog. Navigations go through
 * onArticleOpened, which sets currentUrl and updates per-day page-view counters in preferences;
 * reaching a limit calls submitPvLimit. The counters, readUrls and the requesting flag are shared
 * by the touch handler, the one-second timer and the network callbacks.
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

public class SearchHotDetailActivity extends BaseActivity {

    private View backButton;
    FailPage errorView;
    BrowserWebView webView;
    private TextView titleView;
    /**
     * Limits page-view counting to once per gesture. It starts true, so the landing page counts.
     * Each touch-down sets it true and onArticleOpened clears it, so a chain of redirects after
     * one tap counts as one view.
     */
    boolean canCheckPv = true;
    /**
     * URLs the server has already credited. It stays null when onCreate finds the task ineligible,
     * and tryReportTask and onArticleOpened then stop tracking.
     */
    List<String> readUrls;
    /**
     * The first page opened (the landing page). Non-type-3 tasks do not count progress on it.
     */
    String firstUrl;
    /**
     * 当前  url
     **/
    String currentUrl;
    /**
     * js脚本
     **/
    String jsScript = "";

    /**
     * 当前停留时长
     **/
    private int stayCount;
    /**
     * 需要滑动次数
     **/
    private int requiredSlideCount;
    /**
     * 需要停留时长
     **/
    private int requiredStayTime;
    /**
     * 当前滑动次数
     **/
    int slideCount;
    /**
     * 需要点击次数
     **/
    private int requiredClickCount;
    /**
     * 当前点击次数
     **/
    int clickCount;
    /**
     * 是否正在请求中
     **/
    boolean requesting;
    /**
     * touch 按下坐标记录
     **/
    float touchDownX, touchDownY;
    /**
     * 单次 pv 限制
     **/
    int singlePvType = 1;
    /**
     * 总 pv 限制
     **/
    int totalPvType = 2;
    /**
     * pv 限制状态
     **/
    public int pvLimitType;

    /**
     * Warning created by submitPvLimit; kept in a field so onDestroy can dismiss it.
     */
    private WarnDialog dialog;

    public SearchHotDetailActivity(Activity activity) {
        super(activity);
    }

    /**
     * Task parsed from the intent. When there is no intent or the parser returns null, no page is
     * loaded and no counting starts.
     */
    ChannelInfo bean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WatchEarnPage page = new WatchEarnPage(getContext());
        setContentView(page);
        // Views are looked up by fixed numeric ids inside the WatchEarnPage content set just
        // above.
        backButton = findViewById(10002);
        errorView = (FailPage) findViewById(12002);
        webView = (BrowserWebView) findViewById(12001);
        titleView = (TextView) findViewById(12003);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(0);
            }
        });
        errorView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retrying from the failure page reloads the current web page.
                webView.reload();
            }
        });
        Intent intent = getIntent();
        AppLog.logInfo("<随机搜>获取intent = " + intent);
        if (intent != null) {
            // The task arrives as a JSON string in the "extra" extra and is parsed by
            // LandingParser.
            String json = intent.getStringExtra("extra");
            AppLog.logInfo("<随机搜>获取到json = " + json);
            LandingParser parser = new LandingParser();
            bean = (ChannelInfo) parser.parse(json, "随机搜");
        }
        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onTitleReceived(final String title) {
                AppLog.logInfo("<随机搜>获取title = " + title);

            }

            @Override
            public void onBackPressed() {
                // Back inside the page calls the page script's getUrl(). The call is posted to the
                // main thread because web view methods must run on the UI thread.
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... args) {
                        AppLog.logInfo("<随机搜>获取返回url");
                        webView.loadUrl("javascript:getUrl()");
                    }
                });
            }

            @Override
            public void onResourceRequested(String url) {

            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onProgressChanged(int progress) {
                // Once loading passes 20 percent, the failure page switches back to content, so a
                // successful retry hides it.
                if (progress > 20) {
                    errorView.showContent();
                }
            }

            @Override
            public void onReceivedError() {

            }

            @Override
            public void onScrolled() {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                if (url.contains("aitoutiao_action=")) {
                    String[] actionArray = url.split("aitoutiao_action=");
                    String action = actionArray[1];
                    AppLog.logError("<随机搜>收到js回调 url = " + action);
                    onArticleOpened(action);
                    return true;
                }
                AppLog.logError("<随机搜> url = " + url);
                // On every other navigation the att.js asset is read again. If it is not empty, it
                // is evaluated in the page one second later on the main thread.
                String streamString = FileUtils.streamToString(AppEntry.getResourceManager().openAsset("html/att.js"));
                AppLog.logInfo("<随机搜>读取本地Js = " + streamString);
                boolean hasJs = false;
                if (!TextUtils.isEmpty(streamString)) {
                    jsScript = streamString;
                    hasJs = true;
                }
                if (hasJs) {
                    AppLog.logError("<随机搜>加载js脚本");
                    TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                        @Override
                        public void doWork(Object... args) {
                            webView.loadUrl("javascript:" + jsScript);
                        }
                    }, 1000L);
                }
                // Ordinary navigations also count as article openings. Returning false lets the
                // web view load the URL itself.
                onArticleOpened(url);
                return false;
            }
        });

        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Touch-down stores the start point and re-arms page-view counting for the next
                // navigation.
                if (action == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    canCheckPv = true;
                } else if (action == MotionEvent.ACTION_UP) {
                    float x = event.getX();
                    float y = event.getY();
                    // An upward drag longer than scaleWidth(50) counts as a slide. A release
                    // within 10 raw pixels of the start on both axes counts as a click; other
                    // gestures count nothing. Example: down at y=800 and up at y=600 gives 200, a
                    // slide whenever the scaled threshold is below 200.
                    if ((touchDownY - y) > DisplayUtils.scaleWidth(50)) {
                        // Only a non-empty, uncredited current page counts. Tasks of type 3 also
                        // count on the landing page; other types skip it.
                        if (!TextUtils.isEmpty(currentUrl) && !readUrls.contains(currentUrl)) {
                            if (bean != null && bean.taskData.type == 3) {
                                AppLog.logInfo("<随机搜> 滑动 1 次");
                                slideCount++;
                                tryReportTask();
                            } else {
                                if (!firstUrl.equals(currentUrl)) {
                                    AppLog.logInfo("<随机搜> 滑动 1 次");
                                    slideCount++;
                                    tryReportTask();
                                }
                            }
                        }
                    } else {
                        float deltaX = Math.abs(x - touchDownX);
                        float deltaY = Math.abs(y - touchDownY);
                        if (deltaX < 10 && deltaY < 10) {
                            if (!TextUtils.isEmpty(currentUrl) && !readUrls.contains(currentUrl)) {
                                if (bean != null && bean.taskData.type == 3) {
                                    AppLog.logInfo("<随机搜> 点击 1 次");
                                    clickCount++;
                                    tryReportTask();
                                } else {
                                    if (!firstUrl.equals(currentUrl)) {
                                        AppLog.logInfo("<随机搜> 点击 1 次");
                                        clickCount++;
                                        tryReportTask();
                                    }
                                }

                            }
                        }
                    }
                }
                // Returning false leaves scrolling and clicks to the web view.
                return false;
            }
        });

        // The page loads before the eligibility checks. An ineligible task still shows the page
        // but counts nothing.
        if (bean != null) {
            webView.loadUrl(bean.landingPage);
        }
        if (bean == null) {
            AppLog.logError("<随机搜>初始化数据失败，bean为空");
            return;
        }
        final ChannelInfo.TaskData taskData = bean.taskData;
        if (taskData == null) {
            AppLog.logError("<随机搜>初始化数据失败，taskData为空");
            return;
        }
        // Status 2 means completed. This check and the two below return before readUrls is
        // created, so tracking stays off.
        if (taskData.status == 2) {
            AppLog.logError("<随机搜>初始化数据失败，任务已完成");
            return;
        }
        if (taskData.haveReadNum >= taskData.readNum) {
            AppLog.logError("<随机搜>初始化数据失败,已阅读篇数 >= 需要阅读篇数");
            return;
        }
        if (taskData.completeNum >= taskData.totalNum) {
            AppLog.logError("<随机搜>初始化数据失败，任务已完成次数 >= 总完成次数");
            return;
        }
        // Creating readUrls here is what turns on tracking in tryReportTask and onArticleOpened.
        readUrls = new ArrayList<>();
        titleView.setVisibility(View.VISIBLE);
        updateTitle();
        // The stay timer runs only when a stay time is required. Any requirement left at 0 is
        // always met in tryReportTask.
        if (taskData.requireTime > 0) {
            requiredStayTime = taskData.requireTime;
            startStayTimer();
        }
        if (taskData.slideNum > 0) {
            requiredSlideCount = taskData.slideNum;
        }
        if (taskData.clickNum > 0) {
            requiredClickCount = taskData.clickNum;
        }
    }

    /**
     * 重置上报状态
     */
    final void resetState() {
        // Zeroes all three counters, so the next page must meet every requirement again. It is
        // called on a page change for non-type-3 tasks, after a failed request and when a limit
        // blocks crediting.
        AppLog.logInfo("<随机搜>初始化当前数据");
        stayCount = 0;
        slideCount = 0;
        clickCount = 0;
    }

    final void updateTitle() {
        if (bean != null) {
            final ChannelInfo.TaskData taskData = bean.taskData;
            // The title shows taskData.text, which the server response replaces after each
            // credited read.
            titleView.setText(taskData.text);
        }
    }

    /**
     * 每秒执行一次，累计停留时长
     */
    private void startStayTimer() {
        // Ticks once a second until the task is completed or onDestroy zeroes both requirements.
        // The next tick is scheduled before counting, so the early returns below do not stop the
        // loop.
        if (bean.taskData.status == 2) {
            AppLog.logInfo("<随机搜>任务已完成停止倒计时");
            return;
        }
        if (requiredSlideCount == 0 && requiredStayTime == 0) {
            AppLog.logInfo("<随机搜>停止倒计时，需要滑动次数与需要倒计时都为0");
            return;
        }
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... args) {
                startStayTimer();
            }
        }, 1000L);
        // Stay seconds accrue only while the broadcast manager has receivers registered.
        if (!AppEntry.getBroadCoreManager().hasReceivers())
            return;
        if (!TextUtils.isEmpty(currentUrl) && !readUrls.contains(currentUrl)) {
            if (bean.taskData.type == 3) {
                stayCount++;
                tryReportTask();
            } else {
                if (!firstUrl.equals(currentUrl)) {
                    stayCount++;
                    tryReportTask();
                }
            }
        }
    }

    /**
     * Checks, in order: a task exists and is not completed; stay, slide and click counts have
     * reached their requirements; no request is pending; and tracking is active. Example: with 30
     * seconds required, stayCount 29 returns, while 30 proceeds if slides and clicks are also met.
     */
    synchronized final void tryReportTask() {
        if (bean == null) {
            AppLog.logError("<随机搜>获取数据失败，bean为空");
            return;
        }
        if (bean.taskData.status == 2) {
            AppLog.logError("<随机搜>任务已完成，不再上报任务");
            return;
        }
        if (requiredStayTime > this.stayCount) {
            AppLog.logError("<随机搜>需要停留时间未达到，需要 " + requiredStayTime + " 当前 " + stayCount);
            return;
        }
        if (requiredSlideCount > this.slideCount) {
            AppLog.logError("<随机搜>需要滑动次数未达到，需要 " + requiredSlideCount + " 当前 " + slideCount);
            return;
        }
        if (requiredClickCount > this.clickCount) {
            AppLog.logError("<随机搜>需要点击次数未达到，需要 " + requiredClickCount + " 当前 " + clickCount);
            return;
        }
        if (requesting || readUrls == null) {
            return;
        }
        if (!readUrls.contains(currentUrl)) {
            // While pvLimitType holds either limit type, the page is not credited and the counters
            // restart instead.
            if (pvLimitType == singlePvType || pvLimitType == totalPvType) {
                AppLog.logInfo("<随机搜>达到pv限制，终止本次完成任务");
                resetState();
                return;
            }
            AppLog.logInfo("<随机搜>完成一篇文章阅读");
            requesting = true;
            // The URL is captured now because currentUrl may change before the response arrives.
            // The page actually read is the one marked as credited.
            final String rewardedUrl = currentUrl;
            AppEntry.getStatisticsManager().reportStatBean(bean, "LMVCK");
            NewsApi.getLookCount(bean, new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    requesting = false;
                    final SignInfo info = (SignInfo) result;
                    if (info.success) {
                        AppLog.logInfo("<随机搜>请求完成");
                        readUrls.add(rewardedUrl);
                        // Response fields are copied onto the task: days becomes the status and
                        // date becomes the title text. A positive count sets status 2, which stops
                        // the timer and further reports, and shows the amount in the gold dialog.
                        bean.taskData.status = info.days;
                        bean.taskData.haveReadNum += 1;
                        bean.taskData.text = info.date;
                        if (info.count > 0) {
                            bean.taskData.status = 2;
                            GoldResultDialog dialog = new GoldResultDialog(getContext());
                            dialog.showResult("领取成功", String.valueOf(info.count));
                        } else {
                            ReadNumDialog dialog = new ReadNumDialog(getContext());
                            dialog.show();
                        }
                        updateTitle();
                        AppLog.logInfo("<随机搜>重置本地pv计次（单次）");
                        // A credited read resets the single-session page-view counter for this
                        // task.
                        PrefStore.setLookClickPv(getContext(), "single_" + bean.taskData.id, 0);
                    } else {
                        AppLog.logInfo("<随机搜>请求失败:" + info.message);
                        // A refused or failed request resets the counters, so the user must meet
                        // the requirements again.
                        resetState();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    requesting = false;
                    AppLog.logInfo("<随机搜>请求失败:" + code + " msg = " + msg);
                    resetState();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes the screen directly instead of stepping back through web history.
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
        AppLog.logInfo("<随机搜>详情页界面关闭，发送刷新界面广播");
        // Every close, whether from the back key, the back button or the limit dialog, sends the
        // refresh broadcast.
        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.look.money.refresh.rightnow"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Zeroing both requirements makes the pending timer tick return without rescheduling.
        requiredSlideCount = 0;
        requiredStayTime = 0;
        if (dialog != null) {
            dialog.dismiss();
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        // The web view is detached from its parent before it is destroyed, and the field is then
        // cleared.
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }

    private void onArticleOpened(String url) {
        // Page views are counted at most once per touch-down because canCheckPv is cleared here.
        if (bean != null && bean.taskData != null && canCheckPv) {
            canCheckPv = false;
            AppEntry.getStatisticsManager().reportStatBean(bean, "LMCLK ");
            AppLog.logInfo("<随机搜>检测pv");
            if (bean == null) {
                AppLog.logError("<随机搜> bean为空，终止检测pv");
            } else if (bean.taskData == null) {
                AppLog.logError("<随机搜> bean.taskData 为空，终止检测pv");
            } else {
                // Counters are kept per day of year. When the stored day differs, all counters are
                // cleared and today is stored. Example: stored 45 and today 46 clears them.
                int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                int localDay = PrefStore.getLookClickPv(getContext(), "currentDay");
                AppLog.logInfo("<随机搜>当前天数 " + currentDay + " 记录天数 " + localDay);
                if (currentDay != localDay) {
                    AppLog.logInfo("<随机搜>天数发生变化,清空随机搜数据");
                    PrefStore.clearLookClickPv(getContext());
                    PrefStore.setLookClickPv(getContext(), "currentDay", currentDay);
                }
                // single_<id> counts views since the last credit or reset. Reaching singlePV
                // submits the single limit and skips the total counter. Otherwise totle_<id> is
                // incremented and checked against totalPV. Example: singlePV 5 and a stored 4 give
                // 5, which triggers the limit.
                int currentPvCount = PrefStore.getLookClickPv(getContext(), "single_" + bean.taskData.id);
                currentPvCount += 1;
                PrefStore.setLookClickPv(getContext(), "single_" + bean.taskData.id, currentPvCount);
                AppLog.logError("<随机搜>单次有效pv限制 " + bean.taskData.singlePV + " 次，当前 " + currentPvCount);
                if (currentPvCount >= bean.taskData.singlePV) {
                    submitPvLimit(singlePvType);
                } else {
                    currentPvCount = PrefStore.getLookClickPv(getContext(), "totle_" + bean.taskData.id);
                    currentPvCount += 1;
                    PrefStore.setLookClickPv(getContext(), "totle_" + bean.taskData.id, currentPvCount);
                    AppLog.logError("<随机搜>总有效pv限制 " + bean.taskData.totalPV + " 次，当前 " + currentPvCount);
                    if (currentPvCount >= bean.taskData.totalPV) {
                        submitPvLimit(totalPvType);
                    }
                }
            }
        }
        if (readUrls != null) {
            // A credited URL neither becomes current nor resets progress.
            if (readUrls.contains(url)) {
                AppLog.logError("<随机搜>此篇文章已经阅读过");
                return;
            }
            // The first URL seen, normally the landing page, becomes firstUrl.
            if (TextUtils.isEmpty(firstUrl)) {
                firstUrl = url;
            }
            currentUrl = url;
            // For non-type-3 tasks each new page restarts progress; type-3 tasks keep accumulating
            // across pages.
            if (bean != null && bean.taskData != null && bean.taskData.type != 3) {
                resetState();
            }
        } else {
            AppLog.logError("<随机搜>url存储数据未初始化");
        }
    }

    private void submitPvLimit(final int type) {
        int taskId = bean.taskData.id;
        int taskType = bean.taskData.type;
        // pvLimitType is set before the server call, so crediting stops even if the report fails.
        pvLimitType = type;
        AppLog.logInfo("<随机搜>请求服务器封禁随机搜");
        NewsApi.reportLookLimit(taskId, taskType, new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                final VersionInfo info = (VersionInfo) result;
                if (info.success) {
                    AppLog.logInfo("<随机搜>上报随机搜封禁成功，发送锁定广播");
                    // After a successful report, the lock broadcast is sent and a warning appears
                    // whose button closes the screen. The counters are then reset: the single
                    // limit clears only single_<id>, while the total limit clears both.
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.look.lock.rightnow"));
                    dialog = new WarnDialog(getContext());
                    dialog.showWarnIcon()
                            .setMessage("主人，您的操作太快了，休息一下吧。")
                            .setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                    if (singlePvType == type) {
                        AppLog.logInfo("<随机搜>重置本地pv计次（单次）");
                        PrefStore.setLookClickPv(getContext(), "single_" + bean.taskData.id, 0);
                    } else if (totalPvType == type) {
                        AppLog.logInfo("<随机搜>重置本地pv计次（总和单次）");
                        PrefStore.setLookClickPv(getContext(), "single_" + bean.taskData.id, 0);
                        PrefStore.setLookClickPv(getContext(), "totle_" + bean.taskData.id, 0);
                    }
                } else {
                    AppLog.logError("<随机搜>上报随机搜封禁失败:" + info.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                AppLog.logError("<随机搜>上报随机搜封禁失败:" + msg);
            }
        });
    }
}
