/*
 * Hosts a web page and bridges it to native code. onCreate builds the page view, wires the back
 * and retry buttons, and loads either the server-provided lookUrl or a built-in address. Page
 * scripts call the @JavascriptInterface methods under the name "android_class" to read account and
 * device values, or to launch other screens, ads, pull-active tasks and the system browser. Native
 * code calls back into the page by loading javascript: URLs on resume and when onRefresh receives
 * one of three broadcast actions. The taskId recorded by finishTask is state shared with
 * onRefresh, which shows one reward dialog for it and then clears it.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.ad.click.AdClickManager;
import com.news.core.model.AdInfo;
import com.news.core.model.TaskList;
import com.news.core.model.UpdateInfo;
import com.news.core.parser.AppParser;
import com.news.core.parser.LandingParser;
import com.news.core.parser.TaskDetailParser;
import com.news.core.parser.TaskListParser;
import com.news.core.model2.ChannelInfo;
import com.news.core.model2.ChannelType;
import com.news.core.model2.ColumnLink;
import com.news.core.model2.ColumnList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.task.TaskManager;
import com.news.core.task.CancelTaskClickListener;
import com.news.core.task.RestartTaskClickListener;
import com.news.core.ui.FailPage;
import com.news.core.ui.WebSerchSpecialView;
import com.news.core.ui.dialog.GoldResultDialog;
import com.news.core.ui.page.WatchEarnPage;
import com.news.core.util.AppLog;
import com.news.core.dialog.AuthDialog;

import org.json.JSONArray;

/**
 * 看看赚
 */
public class EverydayTaskActivity extends BaseActivity {

    /**
     * Set in onCreate and nulled in onDestroy; the JS bridge and the refresh paths rely on it
     * still being set.
     */
    private BrowserWebView webView;

    private View          backButton;

    FailPage failView;

    /**
     * Wraps the host Activity passed in; this.activity is the instance later handed to TaskManager
     * and AdClickManager.
     */
    public EverydayTaskActivity(Activity base) {
        super(base);
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ids looked up below are resolved inside the WatchEarnPage view tree set as content
        // here.
        setContentView(new WatchEarnPage(getContext()));

        this.backButton = findViewById(10002);
        this.failView = (FailPage)findViewById(12002);
        this.webView = (BrowserWebView)findViewById(12001);

        // The on-screen back button first walks back through web history; only when there is none
        // does it close the screen with transition 2.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                    overridePendingTransition(2);
                }
            }
        });

        // Retry reloads the current page; the progress callback below swaps the fail view back to
        // content once loading is under way.
        failView.setFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webView.reload();
            }
        });

        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public void onProgressChanged(int newProgress) {
                // Progress above 20 counts as enough of a load to show the content; progress from
                // 0 to 20 leaves the fail view as it was.
                if (newProgress > 20) {
                    failView.showContent();
                }

            }

            @Override
            public void onTitleReceived(String title) {

            }

            @Override
            public void onScrolled() {

            }

            @Override
            public void onPageFinished() {

            }

            @Override
            public void onReceivedError() {

            }

            @Override
            public void onBackPressed() {

            }

            @Override
            public boolean shouldOverrideUrl(String url) {
                // Returning false lets the WebView load every URL itself.
                return false;
            }

            @Override
            public void onResourceRequested(String url) {

            }
        });

        // Exposes every @JavascriptInterface method of this object to page scripts as
        // window.android_class.
        webView.addJavascriptInterface(this, "android_class");

        UpdateInfo updateInfo = AppEntry.getUpdateManager().updateInfo;

        // An empty or null lookUrl from the update info falls back to the fixed address.
        if (TextUtils.isEmpty(updateInfo.lookUrl)) {
            AppLog.logInfo("<看看赚>加载本地url：" + "http://tasks.example");
            webView.loadUrl("http://tasks.example");
        } else {
            AppLog.logInfo("<看看赚>加载服务器url：" + updateInfo.lookUrl);
            webView.loadUrl(updateInfo.lookUrl);

        }


    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning from a pull-active task: offer to continue it if the required time is not reached yet
        TaskManager taskManager = TaskManager.getInstance();
        // The continue dialog appears only when a task context exists, the third-party app has
        // been launched, and checkTask reports the task still valid; a task that fails checkTask
        // is reset instead.
        if (taskManager.context == null) {
            AppLog.logError("<拉活任务> context为空");
        } else if (taskManager.appNotLaunched) {
            AppLog.logError("<拉活任务> 还未启动过第三方应用，回本应用不展示继续弹窗");
        } else if (!taskManager.checkTask(taskManager.task, false)) {
            taskManager.reset();
        } else {
            // Monitoring is stopped while the user decides, and any earlier dialog is dismissed,
            // so taskManager.dialog holds just this one; the two button listeners receive the
            // TaskManager to cancel or restart the task.
            taskManager.stopMonitor();
            // Elapsed seconds are requireTime minus timeLimit; with requireTime 30 and timeLimit
            // 12 the message says 30 seconds are needed and 18 have been spent.
            String message = "亲，本次任务体验<font color='#FFA728'>" + taskManager.task.task.requireTime
                    + "</font>秒以上后，将自动获得奖励，您当前已体验<font color='#FFA728'>"
                    + (taskManager.task.task.requireTime - taskManager.task.task.timeLimit) + "</font>秒。";
            taskManager.dismissDialog();
            taskManager.dialog = new AuthDialog(taskManager.context).setMessage(message).setImage("warn_icon");
            // Not cancelable, so the user must pick one of the two buttons.
            taskManager.dialog.setCancelable(false);
            taskManager.dialog.setButton(2, "任性退出", new CancelTaskClickListener(taskManager)).setButton(1, "继续做任务", new RestartTaskClickListener(taskManager));
            taskManager.dialog.show();
        }
        // Both page refreshes run on every resume, whatever happened with the task dialog; each
        // has its own try, so a failure in the first does not skip the second.
        try {
            AppLog.logInfo("<看看赚>调用刷新H5拉活小程序界面");
            webView.loadUrl("javascript:refreshMiniprogramData()");
        } catch (Exception e) {
            AppLog.logException("<看看赚>调用webview刷新失败", e);
        }
        try {
            AppLog.logInfo("<看看赚>调用刷新H5信用卡界面");
            webView.loadUrl("javascript:refreshJsCardData()");
        } catch (Exception e) {
            AppLog.logException("<看看赚>调用webview刷新失败", e);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key always closes the screen, unlike the on-screen back button, which
        // first goes back through web history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void finish() {
        // After closing, the current mid is broadcast through AccountManager.
        super.finish();

        AccountManager.broadcastMid(this, AccountManager.getMid());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The WebView is detached from its parent before being destroyed, then the field is nulled
        // and any pull-active task state is reset.
        ViewParent parent = webView.getParent();
        ((ViewGroup)parent).removeView(webView);
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;

        TaskManager.getInstance().reset();

    }


    /**
     * Bridge methods are invoked by page script on a WebView background thread, not the UI thread.
     */
    @JavascriptInterface
    public long getMid() {
        AppLog.logInfo("<看看赚> JS调用ANDROID 获取mid");
        return AppEntry.getAccountManager().getMid();
    }


    @JavascriptInterface
    public String getSDKVersion() {
        AppLog.logInfo("<看看赚> JS调用ANDROID 获取version");
        return AppEntry.getResourceManager().versionName;
    }

    @JavascriptInterface
    public String getSDKChannel() {
        AppLog.logInfo("<看看赚> JS调用ANDROID 获取channel");
        return AppConfig.channelCode;
    }

    @JavascriptInterface
    public String getSerchUrl() {
        AppLog.logInfo("<看看赚> JS调用ANDROID 获取搜索url:" + WebSerchSpecialView.searchUrl);
        return WebSerchSpecialView.searchUrl;
    }

    /**
     * Returns the installed package names as a JSON array string, e.g. ["a.b","c.d"].
     */
    @JavascriptInterface
    public String getAllInstallPkg() {
        AppLog.logInfo("<看看赚> JS调用ANDROID 获取所有已安装应用包名");
        JSONArray pnames = AppEntry.getDeviceManager().getInstalledPackages();
        AppLog.logInfo("<看看赚> 获取已安装包名：" + pnames.toString());
        return pnames.toString();
    }

    /**
     * Parses the JSON as a ChannelInfo and routes on taskData.type. Types 2092 and 2093 go to
     * handleAd for adSite 8 or 9, and any other site does nothing. Types 2095 to 2097 open
     * SearchHotActivity. Everything else, including empty JSON or a null parse result, opens
     * EverydayTaskDetailActivity with the raw JSON.
     */
    @JavascriptInterface
    public void setInfo(String json) {
        AppLog.logInfo("<看看赚> JS调用ANDROID = " + json);
        try {
            ChannelInfo msg = null;
            if (!TextUtils.isEmpty(json)) {
                AppLog.logInfo("<看看赚>获取到json = " + json);
                msg = (ChannelInfo) new LandingParser().parse(json, "看看赚");
            }
            if (msg != null) {
                if (msg.taskData.type == 2092 || msg.taskData.type == 2093) {
                    if (msg.taskData.adSite == 8) {
                        handleAd(msg, 8);
                        return;
                    } else if (msg.taskData.adSite == 9) {
                        handleAd(msg, 9);
                    }
                    return;
                } else if (msg.taskData.type == 2095 || msg.taskData.type == 2096 || msg.taskData.type == 2097) {
                    AppLog.logInfo("<看看赚>进入热词面板页");
                    AppEntry.startActivity(SearchHotActivity.class, json);
                    overridePendingTransition(0);
                    return;
                }
            }
            AppLog.logInfo("<看看赚>进入看看赚详情页");
            AppEntry.startActivity(EverydayTaskDetailActivity.class, json);
            overridePendingTransition(0);
        } catch (Exception e) {
            AppLog.logException("<看看赚> 跳转详情页失败", e);
        }
    }

    /**
     * Only a parsed ChannelType whose task.type is 2084 is reported as a click and handed to
     * TaskManager.start with the host activity; any other or empty input is only logged.
     */
    @JavascriptInterface
    public void setPullActiveInfo(String json) {
        AppLog.logInfo("<看看赚> JS调用ANDROID 高额赚 = " + json);
        ChannelType pullActiveInfo = null;
        if (!TextUtils.isEmpty(json)) {
            AppLog.logInfo("<看看赚>获取到json = " + json);
            pullActiveInfo = (ChannelType) new TaskDetailParser().parse(json, "看看赚");
        }
        if (pullActiveInfo != null && pullActiveInfo.task.type == 2084) {
            AppEntry.getStatisticsManager().reportStatDetail(pullActiveInfo, "HTCLK");
            TaskManager.getInstance().start(this.activity, pullActiveInfo);
            return;
        } else {
            AppLog.logError("<看看赚>跳转任务非2084（高额赚）任务");
        }
    }


    /**
     * Parses the title and link from the JSON and passes them to startMiniprogram; any exception
     * from using the parse result or from the launch is caught and logged.
     */
    @JavascriptInterface
    public void setMiniprogram(String json) {
        AppLog.logInfo("<看看赚> JS调用ANDROID 小程序 = " + json);
        ColumnLink miniprogram = null;
        if (!TextUtils.isEmpty(json)) {
            AppLog.logInfo("<看看赚>获取到json = " + json);
            miniprogram = (ColumnLink) new AppParser().parse(json, "看看赚");
        }
        try {
            startMiniprogram(miniprogram.title, miniprogram.link);
        } catch (Exception e) {
            AppLog.logException("<看看赚> 跳转小程序失败", e);
        }
    }

    /**
     * Opens EveryTaskAdLookActivity with the raw JSON only when the parsed list holds at least one
     * ad; exceptions are caught and logged.
     */
    @JavascriptInterface
    public void setAdLook(String json) {
        AppLog.logInfo("<看看赚> JS调用ANDROID 浏览赚 = " + json);
        try {
            ColumnList list = null;
            if (!TextUtils.isEmpty(json)) {
                AppLog.logInfo("<看看赚>获取到json = " + json);
                list = (ColumnList) new TaskListParser().parse(json, "看看赚");
            }
            if (!list.ads.isEmpty()) {
                AppLog.logInfo("<看看赚>进入看看赚-浏览赚详情页");
                AppEntry.startActivity(EveryTaskAdLookActivity.class, json);
                overridePendingTransition(0);
            } else {
                AppLog.logError("<看看赚> 跳转浏览赚失败失败: 获取的list为空");
            }
        } catch (Exception e) {
            AppLog.logException("<看看赚> 跳转浏览赚失败失败", e);
        }
    }

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it, usually the system browser.
     */
    @JavascriptInterface
    public void setGoBrowser(String url) {
        AppLog.logInfo("<看看赚> JS调用ANDROID 办信用卡 = " + url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        getContext().startActivity(intent);
    }

    @JavascriptInterface
    public void setLog(String log) {
        AppLog.logInfo("<看看赚><H5打印> " + log);
    }

    /**
     * Set by finishTask and read in onRefresh; 0 means no finished task is waiting for its result
     * dialog.
     */
    private long taskId;

    @JavascriptInterface
    public void finishTask(long taskId) {
        AppLog.logInfo("<看看赚> JS调用ANDROID 完成任务 " + taskId);
        this.taskId = taskId;
        AppEntry.getTaskManager().finishTask(this.taskId, false);
    }

    /**
     * Asks the page to reload its data by running its refreshData() function.
     */
    private void refreshPage() {
        try {
            AppLog.logInfo("<看看赚>调用刷新H5界面");
            webView.loadUrl("javascript:refreshData()");
        } catch (Exception e) {
            AppLog.logException("<看看赚>调用webview刷新失败", e);
        }
    }

    /**
     * Picks the ad config for the given site index. Ad type 3 opens the ad item itself and type 4
     * only prepares it; both then open the ChannelInfo through AdClickManager on the host
     * activity. Other ad types do nothing.
     */
    private void handleAd(ChannelInfo msg, int index) {
        AdInfo.AdItem ad = AppEntry.getAdManager().pickAdConfig(index, false);
        if (ad.adType == 3) {
            AdClickManager.getInstance().open(getContext(), ad);
            AdClickManager.getInstance().open(EverydayTaskActivity.this.activity, msg);
        } else if (ad.adType == 4) {
            AdClickManager.getInstance().prepare(ad);
            AdClickManager.getInstance().open(EverydayTaskActivity.this.activity, msg);
        }
    }

    /**
     * Handles three broadcast actions: a refresh, a task-finish notice and a lock notice; the
     * refresh and lock actions only reload the page data.
     */
    @Override
    public void onRefresh(android.content.Intent intent) {
        super.onRefresh(intent);
        if (intent != null) {
            String action = intent.getAction();
            //界面刷新
            if (action.equals("com.look.money.refresh.rightnow")) {
                AppLog.logInfo("<看看赚>收到刷新界面回调");
                refreshPage();
            } else if (action.equals("com.refresh.taskFinish.rightnow")) {
                AppLog.logInfo("<看看赚>收到完成任务回调");
                // Reacts only when finishTask has recorded an id; resetting it to 0 afterwards
                // means a repeated broadcast shows no second dialog.
                if (taskId != 0) {
                    refreshPage();
                    TaskList.TaskItem taskItem = AppEntry.getTaskManager().findTask(taskId);
                    if (taskItem != null) {
                        TaskList taskList = AppEntry.getTaskManager().taskInfo;
                        // The dialog shows the finished task's name together with
                        // taskInfo.startTime converted to a string.
                        new GoldResultDialog(this.getContext()).showResult(taskItem.name, String.valueOf(taskList.startTime));
                    }
                    taskId = 0;
                }
            } else if (action.equals("com.look.lock.rightnow")) {
                AppLog.logInfo("<看看赚>收到封禁回调");
                refreshPage();
            }


        }
    }

}
