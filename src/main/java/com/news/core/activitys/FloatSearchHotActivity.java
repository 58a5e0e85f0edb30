/*
 * Runs a hot-word browsing task. It loads the ad's hotUrl, then counts foreground seconds, upward
 * swipes and taps on the pages opened from it. When all three reach requireTime, slideNum and
 * clickNum, it posts FloatBallSearchTask to claim gold. Page opens reported through
 * shouldOverrideUrl raise pvCount, and reaching limitPV posts FloatBallBanTask instead. The
 * one-second timer, the touch listener and page opens all feed tryReportTask, and the shared
 * finished flag stops every one of them once it is set.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.news.core.AppEntry;
import com.news.core.ad.popup.request.AdResponse;
import com.news.core.ad.popup.request.PopupAdParser;
import com.news.core.api.FloatBallBanTask;
import com.news.core.api.FloatBallSearchTask;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.model.BalanceInfo;
import com.news.core.ui.FailPage;
import com.news.core.ui.dialog.GoldResultDialog;
import com.news.core.ui.page.WatchEarnPage;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

/**
 * 资讯页悬浮随机搜：打开悬浮广告下发的热词页，在热词打开的页面上停留、滑动、点击达到要求后上报领取金币，
 * 打开页面数达到上限时上报封禁
 */
public class FloatSearchHotActivity extends BaseActivity {

    private View backButton;
    FailPage errorView;
    BrowserWebView webView;
    /**
     * 资讯页悬浮广告响应包
     **/
    AdResponse adResponse;
    /**
     * 热词打开的当前页面，热词页本身不计数
     **/
    String currentUrl;
    /**
     * Seconds counted by startStayTimer while the app is in the foreground and a page has been
     * opened from the hot-word page.
     */
    int stayCount;
    /**
     * Upward swipes counted on ACTION_UP; a failed claim resets it to 0.
     */
    int slideCount;
    /**
     * Taps counted on ACTION_UP; a failed claim resets it to 0.
     */
    int clickCount;
    /**
     * 当前打开页面数
     **/
    int pvCount;
    /**
     * 每次按下屏幕后只计一次页面
     **/
    boolean canCheckPv = true;
    /**
     * True while a claim request is in flight, so a timer tick or touch during it can't send a
     * second request.
     */
    boolean requesting;
    /**
     * 已领取、已封禁或页面已关闭，不再计数
     **/
    boolean finished;
    /**
     * Position of the last ACTION_DOWN; ACTION_UP compares against it to tell a swipe from a tap.
     */
    float touchDownX, touchDownY;
    private WarnDialog dialog;

    public FloatSearchHotActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new WatchEarnPage(getContext(), "随机搜"));
        backButton = findViewById(10002);
        errorView = (FailPage) findViewById(12002);
        webView = (BrowserWebView) findViewById(12001);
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
                // Retrying from the fail page reloads whatever page the web view was last on, not
                // necessarily hotUrl.
                webView.reload();
            }
        });
        String json = getIntent().getStringExtra("extra");
        AppLog.logInfo("<悬浮随机搜>获取到json = " + json);
        adResponse = (AdResponse) new PopupAdParser().parse(json);
        // When the extra doesn't parse into a response with info, onCreate returns before any
        // callback, listener, load or timer is set up, so the page stays empty and nothing is ever
        // counted.
        if (adResponse == null || adResponse.info == null) {
            AppLog.logError("<悬浮随机搜>初始化数据失败，数据为空");
            return;
        }
        webView.setCallback(new BrowserWebView.WebViewCallback() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                AppLog.logInfo("<悬浮随机搜> url = " + url);
                // Every navigation the web view reports goes to onPageOpened; returning false lets
                // the web view load the url itself.
                onPageOpened(url);
                return false;
            }

            @Override
            public void onProgressChanged(int progress) {
                // Content is shown once loading passes 20%, so the loading or error state goes
                // away before the page is complete.
                if (progress > 20) {
                    errorView.showContent();
                }
            }

            @Override
            public void onReceivedError() {
                errorView.showError();
            }

            @Override
            public void onPageFinished() {
            }

            @Override
            public void onTitleReceived(String title) {
            }

            @Override
            public void onResourceRequested(String url) {
            }

            @Override
            public void onBackPressed() {
            }

            @Override
            public void onScrolled() {
            }
        });
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getX();
                    touchDownY = event.getY();
                    // A new press re-arms canCheckPv, so at most one page open is counted per
                    // press.
                    canCheckPv = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP && !TextUtils.isEmpty(currentUrl)) {
                    // 上滑超过50计一次滑动，移动小于10计一次点击
                    if (touchDownY - event.getY() > DisplayUtils.scaleWidth(50)) {
                        // For example, a press at y=800 released at y=700 is a swipe when 100
                        // exceeds the scaled 50. A release within 9 px on both axes is a tap. A
                        // downward move, or one in between, counts as neither.
                        AppLog.logInfo("<悬浮随机搜> 滑动 1 次");
                        slideCount++;
                        tryReportTask();
                    } else if (Math.abs(event.getX() - touchDownX) < 10 && Math.abs(event.getY() - touchDownY) < 10) {
                        AppLog.logInfo("<悬浮随机搜> 点击 1 次");
                        clickCount++;
                        tryReportTask();
                    }
                }
                // Returning false leaves the event to the web view, so scrolling and links keep
                // working.
                return false;
            }
        });
        errorView.showLoading();
        webView.loadUrl(adResponse.info.hotUrl);
        // Starts the one-second loop that keeps rescheduling itself until finished.
        startStayTimer();
    }

    /**
     * 每秒执行一次，前台时累计停留时长
     */
    final void startStayTimer() {
        // Once finished is set, the loop stops rescheduling and ends at this tick.
        if (finished) {
            return;
        }
        // The next tick is scheduled before counting, so the loop keeps running while currentUrl
        // is still empty.
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
            @Override
            public void doWork(Object... args) {
                startStayTimer();
            }
        }, 1000L);
        // Time on the hot-word page itself isn't counted, because currentUrl stays empty until the
        // first navigation.
        if (AppEntry.getBroadCoreManager().hasReceivers() && !TextUtils.isEmpty(currentUrl)) {
            stayCount++;
            tryReportTask();
        }
    }

    /**
     * 停留、滑动、点击都达到要求时上报领取
     */
    final synchronized void tryReportTask() {
        // The synchronized method plus requesting keep the timer and touches from sending
        // overlapping claims; finished drops every trigger after a claim, a ban or onDestroy.
        if (finished || requesting) {
            return;
        }
        AdResponse.AdInfo info = adResponse.info;
        // Example: with requireTime 30, slideNum 3 and clickNum 2, the claim goes out only at the
        // first trigger where stayCount ≥ 30, slideCount ≥ 3 and clickCount ≥ 2.
        if (stayCount < info.requireTime || slideCount < info.slideNum || clickCount < info.clickNum) {
            AppLog.logInfo("<悬浮随机搜>停留 " + stayCount + "/" + info.requireTime + " 滑动 " + slideCount + "/" + info.slideNum
                    + " 点击 " + clickCount + "/" + info.clickNum);
            return;
        }
        requesting = true;
        TaskRunner.execute(new FloatBallSearchTask(new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(Object result) {
                requesting = false;
                BalanceInfo balance = (BalanceInfo) result;
                if (balance.success) {
                    AppLog.logInfo("<悬浮随机搜>请求完成");
                    // A successful claim sets finished, which ends the timer and all counting; the
                    // gold dialog appears only when a positive balance came back.
                    finished = true;
                    if (balance.balance > 0) {
                        new GoldResultDialog(getContext()).showResult("领取成功", String.valueOf(balance.balance));
                    }
                } else {
                    AppLog.logInfo("<悬浮随机搜>请求失败:" + balance.message);
                    // A refused claim zeroes all three counters, so every requirement must be met
                    // again before the next attempt.
                    resetState();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                requesting = false;
                AppLog.logInfo("<悬浮随机搜>请求失败:" + code + " msg = " + msg);
                // A network failure resets the counters the same way a refused claim does.
                resetState();
            }
        }, adResponse));
    }

    /**
     * Zeroes only the three counters: pvCount and finished are kept, so the page-open limit keeps
     * counting across failed claims.
     */
    final void resetState() {
        AppLog.logInfo("<悬浮随机搜>初始化当前数据");
        stayCount = 0;
        slideCount = 0;
        clickCount = 0;
    }

    /**
     * 热词页打开新页面时计一次pv，达到上限时上报封禁
     */
    final void onPageOpened(String url) {
        // currentUrl is set before the guards, so even an uncounted open enables stay, swipe and
        // tap counting.
        currentUrl = url;
        if (finished || !canCheckPv) {
            return;
        }
        // Stays false until the next ACTION_DOWN, so several navigations during one press count
        // once; the very first navigation counts because canCheckPv starts true.
        canCheckPv = false;
        pvCount++;
        AppLog.logInfo("<悬浮随机搜>有效pv限制 " + adResponse.info.limitPV + " 次，当前 " + pvCount);
        // With limitPV 5, the fifth counted open triggers the ban; with limitPV 0 or less, the
        // first open does.
        if (pvCount >= adResponse.info.limitPV) {
            // finished is set before the request, so counting stops whether or not the ban report
            // succeeds.
            finished = true;
            AppLog.logInfo("<悬浮随机搜>请求服务器封禁悬浮随机搜");
            TaskRunner.execute(new FloatBallBanTask(new HttpUtil.ResponseCallback() {
                @Override
                public void onSuccess(Object result) {
                    BalanceInfo info = (BalanceInfo) result;
                    // Only a successful ban shows the warning; on failure the page stays open but
                    // nothing is counted any more.
                    if (!info.success) {
                        AppLog.logError("<悬浮随机搜>上报悬浮随机搜封禁失败:" + info.message);
                        return;
                    }
                    AppLog.logInfo("<悬浮随机搜>上报悬浮随机搜封禁成功");
                    // The dialog is kept in a field so onDestroy can dismiss it if the page closes
                    // first.
                    dialog = new WarnDialog(getContext());
                    dialog.showWarnIcon()
                            .setMessage("主人，您的操作太快了，休息一下吧。")
                            .setButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    finish();
                                }
                            }).show();
                }

                @Override
                public void onFailure(int code, String msg) {
                    AppLog.logError("<悬浮随机搜>上报悬浮随机搜封禁失败:" + msg);
                }
            }, adResponse));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the page at once instead of stepping back through the web view's history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finished makes the timer's next tick return without rescheduling and blocks any further
        // counting.
        finished = true;
        if (dialog != null) {
            dialog.dismiss();
        }
        ((ViewGroup) webView.getParent()).removeView(webView);
        webView.clearHistory();
        webView.clearAnimation();
        webView.destroy();
        webView = null;
    }
}
