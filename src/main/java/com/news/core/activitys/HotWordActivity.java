/*
 * Runs the search-task screen: a typed keyword is URL-encoded into a mobile search query and
 * opened in HotWordDetailActivity, while the screen shows today's search progress, a completed
 * notice, or a cooldown countdown. Its state is the shared TaskConfig in the task manager's
 * searchInfo, which loadTasks asks the task manager to pull. On the refresh action, onRefresh
 * reads searchInfo and picks a panel by bean.index. isIdle keeps a single countdown chain running,
 * and startCountdown decrements the shared bean.size each second until it reaches zero, then shows
 * progress again. A static setter builds the hot-word URL from a server id or a local default.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.ad.AdManager;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.model.TaskConfig;
import com.news.core.ui.page.SearchPage;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.TaskRunner;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class HotWordActivity extends BaseActivity {
    private TextView hintView;
    private EditText searchInput;
    private TextView searchButton;
    private TextView rewardView;
    private TextView statusView;
    private TextView progressView;
    private RelativeLayout countdownLayout;
    private ColoredSwipeRefreshLayout refreshLayout;
    private View backButton;
    private SearchPage batteryView;
    private SimpleDateFormat timeFormat;
    /**
     * Static so setSearchUrl can fill it without an instance; it stays null until setSearchUrl
     * runs.
     */
    private static String searchUrl;
    /**
     * True while no countdown chain is running. onRefresh starts startCountdown only when it is
     * true and then clears it, so a repeated refresh in the cooldown state does not start a second
     * per-second chain.
     */
    private boolean isIdle = true;

    public HotWordActivity(Activity activity) {
        super(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        batteryView = new SearchPage(getContext());
        setContentView(batteryView);
        // Views are looked up by numeric id inside the SearchPage layout set just above, so these
        // ids have to match the ones that layout carries.
        this.searchInput = (EditText) findViewById(11002);
        this.searchButton = (TextView) findViewById(11003);
        this.hintView = (TextView) findViewById(11008);
        this.refreshLayout = (ColoredSwipeRefreshLayout) findViewById(10001);
        this.statusView = (TextView) findViewById(11012);
        this.countdownLayout = (RelativeLayout) findViewById(11013);
        this.rewardView = (TextView) findViewById(11014);
        this.progressView = (TextView) findViewById(11015);
        this.backButton = findViewById(10002);
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(2);
            }
        });
        this.refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadTasks();
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.hideSoftInput(getContext(), v);
                String keyword = searchInput.getText().toString();
                // An empty keyword only shows a toast. Otherwise the server search id is used when
                // the ad config has loaded and the id is non-empty, else the local default id. The
                // keyword is UTF-8 URL-encoded, so "天气" becomes %E5%A4%A9%E6%B0%94.
                if (TextUtils.isEmpty(keyword)) {
                    AppLog.logInfo("搜索内容为空");
                    Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        AdManager adManager = AppEntry.getAdManager();
                        String key = null;
                        if (adManager.configLoaded) {
                            key = adManager.config.searchId;
                        }
                        if (TextUtils.isEmpty(key)) {
                            AppLog.logError("<搜索> 未发现服务器下发搜索key，使用本地默认：YOUR_SEARCH_FROM_ID");
                            openUrl("http://m.baidu.com/s?from=YOUR_SEARCH_FROM_ID&word=" + URLEncoder.encode(keyword, "utf-8"));
                        } else {
                            AppLog.logInfo("<搜索> 发现服务器下发搜索key，使用服务器key：" + key);
                            openUrl("http://m.baidu.com/s?from=" + key + "&word=" + URLEncoder.encode(keyword, "utf-8"));
                        }
                    } catch (UnsupportedEncodingException e) {
                        AppLog.logError("<搜索> URLEncoder 失败 ： " + keyword);
                    }
                }
            }
        });
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key-down repeats the search-button logic, while key-up and other keys
                // skip it. Returning false leaves the event for the EditText's own handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
                    AppUtils.hideSoftInput(getContext(), v);
                    String keyword = searchInput.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        AppLog.logInfo("搜索内容为空");
                        Toast.makeText(getContext(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            AdManager adManager = AppEntry.getAdManager();
                            String key = null;
                            if (adManager.configLoaded) {
                                key = adManager.config.searchId;
                            }
                            if (TextUtils.isEmpty(key)) {
                                AppLog.logError("<搜索> 未发现服务器下发搜索key，使用本地默认：YOUR_SEARCH_FROM_ID");
                                openUrl("http://m.baidu.com/s?from=YOUR_SEARCH_FROM_ID&word=" + URLEncoder.encode(keyword, "utf-8"));
                            } else {
                                AppLog.logInfo("<搜索> 发现服务器下发搜索key，使用服务器key：" + key);
                                openUrl("http://m.baidu.com/s?from=" + key + "&word=" + URLEncoder.encode(keyword, "utf-8"));
                            }
                        } catch (UnsupportedEncodingException e) {
                            AppLog.logError("<搜索> URLEncoder 失败 ： " + keyword);
                        }
                    }
                }
                return false;
            }
        });
        timeFormat = new SimpleDateFormat("HH小时mm分ss秒");
        // A millisecond count formatted as a date reads as a duration only at GMT. Under GMT+8,
        // for example, 90 seconds would show 08小时01分30秒 instead of 00小时01分30秒.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Requests the task state at creation; the panels are set later when onRefresh sees the
        // refresh action.
        loadTasks();
    }

    // Counts the cooldown down once per second until the next search is allowed.
    private void startCountdown() {
        TaskConfig bean = AppEntry.getTaskManager().searchInfo;
        // bean.size holds the remaining cooldown seconds. At zero the state goes back to index 0,
        // which onRefresh treats as unfinished, and isIdle is set so a later cooldown can start a
        // new chain.
        if (bean.size <= 0) {
            bean.index = 0;
            isIdle = true;
            showTaskProgress();
            return;
        }
        if (!isIdle) {
            // For example, size 3725 formats as 01小时02分05秒. Each tick schedules the next one a
            // second later, and the chain stops once size reaches zero or isIdle is true again.
            String time = timeFormat.format(bean.size * 1000);
            statusView.setText("先休息下，距离下一次搜索：\n" + time);
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    // Re-reads searchInfo on each tick, so the decrement lands on whatever object
                    // the task manager holds at that moment.
                    TaskConfig bean = AppEntry.getTaskManager().searchInfo;
                    bean.size--;
                    startCountdown();
                }
            }, 1000);
        }
    }

    private void showTaskProgress() {
        TaskConfig bean = AppEntry.getTaskManager().searchInfo;
        statusView.setVisibility(View.GONE);
        countdownLayout.setVisibility(View.VISIBLE);
        // The battery view gets a whole-number percentage: count 3 of limit 8 gives 300/8 = 37 by
        // integer division.
        batteryView.setElectricity(bean.count * 100 / bean.limit);
        rewardView.setText(Html.fromHtml("搜索赚金币,今日已赚：<font color='#FF4E00'>" + bean.minCount + "金币</font>"));
        progressView.setText(Html.fromHtml("已搜索<font color='#FF4E00'>" + bean.count + "</font><font color='#999999'>/" + bean.limit + "</font>"));
    }

    public static String getSearchUrl() {
        return searchUrl;
    }

    /**
     * A null or empty id falls back to the local default source id. The layout parameters are
     * fixed, and getSearchUrl reads the result back.
     */
    public static void setSearchUrl(String source_id) {
        if (TextUtils.isEmpty(source_id)) {
            AppLog.logError("<搜索> 未发现服务器下发热词key，使用本地默认：YOUR_HOTWORD_SOURCE_ID");
            searchUrl = String.format("https://entry.baidu.com/rp/hotword?" +
                            "source_id=%s&pn=12&target=blank&fs=%s&mver=%s&mhor=%s&pver=%s&phor=%s&br=%s",
                    "YOUR_HOTWORD_SOURCE_ID", 13, 5, 5, 10, 10, 20);
        } else {
            AppLog.logInfo("<搜索> 发现服务器下发热词key，使用服务器key：" + source_id);
            searchUrl = String.format("https://entry.baidu.com/rp/hotword?" +
                            "source_id=%s&pn=12&target=blank&fs=%s&mver=%s&mhor=%s&pver=%s&phor=%s&br=%s",
                    source_id, 13, 5, 5, 10, 10, 20);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves with the same transition as the back button; other keys go to the base
        // class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * HotWordDetailActivity loads the URL it finds under the intent's "extra" key.
     */
    private void openUrl(String url) {
        AppEntry.startActivity(HotWordDetailActivity.class, url);
        overridePendingTransition(1);
    }

    private void loadTasks() {
        AppEntry.getTaskManager().pullSearchInfo(getContext());
    }

    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        if (intent != null) {
            final String action = intent.getAction();
            // Only this action updates the panels; the failure action below just stops the refresh
            // spinner.
            if (action.equals("com.serch.refresh.rightnow")) {
                TaskConfig bean = AppEntry.getTaskManager().searchInfo;
                if (bean != null && bean.success) {
                    if (!TextUtils.isEmpty(bean.title)) {
                        hintView.setText(Html.fromHtml(bean.title));
                    }

                    // index picks the panel. 0 shows progress, 1 shows the done notice, and 2
                    // shows the cooldown text and starts a countdown only if none is running. Any
                    // other value changes only the title.
                    if (bean.index == 0) {
                        AppLog.logInfo("<搜索>当前状态未完成，显示搜索进度");
                        isIdle = true;
                        showTaskProgress();
                    } else if (bean.index == 1) {
                        AppLog.logInfo("<搜索>当前状态已完成");
                        isIdle = true;
                        statusView.setVisibility(View.VISIBLE);
                        statusView.setText("今天已经完成任务啦，请明天继续~");
                        countdownLayout.setVisibility(View.GONE);
                    } else if (bean.index == 2) {
                        AppLog.logInfo("<搜索>当前状态冷却中，显示倒计时");
                        statusView.setVisibility(View.VISIBLE);
                        countdownLayout.setVisibility(View.GONE);
                        if (isIdle) {
                            isIdle = false;
                            startCountdown();
                        }
                    }
                } else {
                    // A missing or unsuccessful bean hides the progress panel and asks the user to
                    // pull to refresh.
                    statusView.setVisibility(View.VISIBLE);
                    statusView.setText("加载失败，下拉刷新");
                    countdownLayout.setVisibility(View.GONE);
                }
                // The spinner is stopped in every branch of this action, so the pull-to-refresh
                // ends whatever the result.
                refreshLayout.setRefreshing(false);
            } else if (action.equals("com.serch.fail.refresh.rightnow")) {
                refreshLayout.setRefreshing(false);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting isIdle ends the countdown chain: the pending tick still decrements size, but
        // startCountdown then schedules nothing further.
        isIdle = true;
    }
}
