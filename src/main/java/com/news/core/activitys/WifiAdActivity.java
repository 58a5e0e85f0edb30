/*
 * Landing page for a WiFi red-packet task: it loads an ad URL in a WebView and may run a
 * one-second timer that counts viewing time toward a reward. onCreate reads the task id from the
 * launching intent, wires up the retry, close and WebView callbacks, and starts loading. It starts
 * the timer only for a logged-in user whose task is still of type 1. The resumed flag and taskId
 * are read by CounterTask on each tick. Leaving, whether by the close button or by the back key,
 * first asks for confirmation.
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
import com.news.core.model.AccountInfo;
import com.news.core.model.TaskList;
import com.news.core.request.ChannelRequest;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.RedPacketWelfarePage;
import com.news.core.util.AppLog;

import java.util.Timer;

/**
 * wifi 跳转落地页
 */
public class WifiAdActivity extends BaseActivity {

    private BrowserWebView webView;
    private View closeButton;
    private FailPage failView;

    /**
     * Set once an error page is shown and cleared on retry; while true, load progress cannot swap
     * the error view back to the content view.
     */
    private boolean pageLoaded;

    /**
     * Read by CounterTask on every tick; onResume and onPause keep it current so ticks only count
     * while the page is in front.
     */
    boolean resumed;

    public WifiAdActivity(Activity context) {
        super(context);
    }

    /**
     * Picks both the flow code used in buildAdUrl and the task that the timer reports to.
     */
    long taskId;

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.setContentView(new RedPacketWelfarePage(getContext()));


        // The "extra" string must parse as an integer; if it is absent or not numeric,
        // Integer.valueOf throws and onCreate fails.
        taskId = Integer.valueOf(getIntent().getStringExtra("extra"));

        AppEntry.getStatisticsManager().reportTag("HBCLK" + taskId);


        failView = (FailPage) findViewById(11000);
        webView = (BrowserWebView) findViewById(12001);
        closeButton = findViewById(10002);


        failView.setOnFailClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cleared before reloading so that progress from the new attempt can show the
                // content again.
                pageLoaded = false;
                webView.loadUrl(buildAdUrl());
            }
        });


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).setMessage("玩60s可以领红包哦，确定返回吗？").showWarnIcon();

                confirmDialog.setButton(2, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        overridePendingTransition(2);
                    }
                }).setButton(1, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //取消
                    }
                });
                confirmDialog.show();
            }
        });


        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                return false;
            }

            @Override
            public void onProgressChanged(int newProgress) {
                AppLog.logError("webview 加载：" + newProgress);
                // Above 20% progress the loading view gives way to the WebView, unless an error
                // has already been shown for this attempt.
                if ((newProgress > 20) && !pageLoaded) {
                    failView.showContent();
                }
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public void onReceivedError() {
                // Marking the page as handled here keeps later progress callbacks from hiding the
                // error view.
                pageLoaded = true;
                failView.showError();
            }

            @Override
            public void onTitleReceived(String title) {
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

        failView.showLoading();

        webView.loadUrl(buildAdUrl());

        // A mid of 0 means no signed-in user, so the page is shown but no viewing time is counted.
        if (AppEntry.getAccountManager().getMid() == 0) {
            AppLog.logInfo("用户未登录(游客都不是),不进行阅读任务计时");
            return;
        }
        TaskList.TaskItem taskItem = AppEntry.getTaskManager().findTask(taskId);
        AppLog.logInfo("任务ID = " + taskId + " 任务状态:" + (taskItem != null ? taskItem.type : null));
        if (taskItem != null && taskItem.type == 1) {
            AppLog.logInfo("启动定时器计时");
            timer = new Timer();
            // The first tick comes after one second and the next ones follow every second, so the
            // reward needs about 60 seconds in front.
            timer.schedule(new RedPacketTimerTask(this), 1000, 1000);
        }
    }

    /**
     * 构造ADURL
     */
    private String buildAdUrl() {

        String flowFrom = "ATT001_0001";
        // Task ids 24 through 31 each map to their own flow code; any other id falls back to the
        // default code above.
        if (taskId == 24L) {
            flowFrom = "ATT004_0004";
        } else if (taskId == 25L) {
            flowFrom = "ATT005_0005";
        } else if (taskId == 26L) {
            flowFrom = "ATT006_0006";
        } else if (taskId == 27L) {
            flowFrom = "ATT007_0007";
        } else if (taskId == 28L) {
            flowFrom = "ATT008_0008";
        } else if (taskId == 29L) {
            flowFrom = "ATT009_0009";
        } else if (taskId == 30L) {
            flowFrom = "ATT010_0010";
        } else if (taskId == 31L) {
            flowFrom = "ATT011_0011";
        }

        // The account manager must hold an entry for whichever flow code was chosen, because its
        // banner and slot id are read without a null check.
        AccountInfo accountInfo = AppEntry.getAccountManager().wifiInfos.get(flowFrom);

        ChannelRequest channelRequest = new ChannelRequest(accountInfo.banner.type, accountInfo.banner.id, accountInfo.banner.carrierOperator, accountInfo.slotId);

        return HttpUtil.buildUrl(AppConfig.statsJumpUrl, channelRequest.buildParams("wifi点击"), true);
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }


    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);

        // These broadcasts pause and resume the WebView as the app goes to the background and
        // comes back to the foreground.
        if ("com.go.background.rightnow".equals(intent.getAction())) {
            webView.onPause();
            webView.pauseTimers();
        } else if ("com.goback.front.rightnow".equals(intent.getAction())) {
            webView.resumeTimers();
            webView.onResume();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ConfirmDialog confirmDialog = new ConfirmDialog(getContext()).setMessage("玩60s可以领红包哦，确定返回吗？").showWarnIcon();

            confirmDialog.setButton(2, "确定", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                    overridePendingTransition(2);
                }
            }).setButton(1, "取消", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //取消
                }
            });
            confirmDialog.show();
            // Returning true consumes the back key, so the dialog alone decides whether the page
            // closes.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }


    private Timer timer;

    @Override
    public void onDestroy() {

        super.onDestroy();

        // WebView timers are shared by the whole process, so they are resumed here to avoid
        // leaving other WebViews paused after a background pause.
        webView.resumeTimers();
        webView.onResume();

        ViewParent viewParent = webView.getParent();

        // The WebView is detached from its parent before it is destroyed.
        if (viewParent != null) {
            ((ViewGroup) viewParent).removeView(webView);
        }

        // Cancelling the timer stops further ticks from being posted once the page is gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }


        webView.clearHistory();
        webView.clearCache(true);
        webView.clearFormData();
        webView.clearFocus();
        webView.destroy();

        webView = null;
    }
}
