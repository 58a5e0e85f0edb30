/*
 * Shows an article or video link in a BrowserWebView and, for a logged-in account, turns time
 * spent on it into reward-task progress. onCreate wires up the views, the WebView callbacks and,
 * when allowed, a once-per-second Timer. The callbacks classify each page as news, video or
 * third-party and update shared state: currentUrl, countdown, playing, and contentType on the
 * account manager. The timer reads that state on the main thread, raises readProgress by 3 per
 * tick, and requests a task once progress reaches 100. openUrl does the bookkeeping for each new
 * link, checkLocked shows the appeal-lock or account-lock dialogs, and onRefresh reacts to lock
 * and task-finished broadcasts; onDestroy stops the timer and tears down the WebView.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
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
import com.news.core.model.AdInfo;
import com.news.core.model.TaskList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.framwork.widget.CoinSlideView;
import com.news.core.framwork.widget.WarnDialog;
import com.news.core.ui.FailPage;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.page.ReadTimeNoticePage;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.FileUtils;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;
import com.qq.e.ads.banner.BannerView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Fields below are shared between the WebView callbacks, the timer task and the broadcast handler
 * in onRefresh. Reading progress itself is not kept here: it lives in
 * AppEntry.getAccountManager().readProgress, so it carries over between openings of this page.
 */
public class DetailOldActivity extends BaseActivity
{

    /**
     * 以下是此activity自定义的成员变量
     */
    private View backButton; // 后退按钮
    /**
     * Share entry, shown only when AppConfig.debugFlag is true (set near the end of onCreate).
     */
    private RelativeLayout shareLayout;
    /**
     * Set by onReceivedError and cleared by the retry click, so a late onProgressChanged above 20
     * cannot replace the failure page with the content page.
     */
    private boolean loadFailed; // 是否加载失败
    /**
     * Stays null unless onCreate's login, lock and debugFlag checks all pass, which is why
     * onDestroy null-checks it before cancelling.
     */
    private Timer timer; // 阅读进度计时定时器
    /**
     * Worked example: after a scroll sets this to 5, the next five news ticks each add 3 progress
     * (15 in all) while it counts 5, 4, 3, 2, 1 down to 0. From the sixth tick on, progress stops
     * until onScrolled, onResourceRequested or openUrl sets it back to 5.
     */
    int countdown = 5; // 无滑动倒计时：滑动时重置为5，归零后暂停新闻进度
    BrowserWebView webView;
    private String initialUrl; // 首次打开的文章链接地址
    /**
     * Key used for per-link counts in PrefStore, and the link that share and retry prefer over
     * initialUrl once it is set.
     */
    String currentUrl; // 首次打开或者当前滑动文章的链接
    private FailPage failView; // 无网络页面
    /**
     * The intent's "extra" string, passed as the second argument of every statistics report; the
     * value "100" also enables the delayed task 23 request.
     */
    private String source;
    /**
     * Set when navigating to a different link, so the cached video script is injected again on the
     * next video resource; cleared once an injection is scheduled.
     */
    private boolean videoReady; // 为真时需重新执行视频js脚本
    private WarnDialog errorDialog;
    /**
     * Cached contents of html/att_video.js; stays empty until the first video resource is seen, so
     * the file is read only once per page.
     */
    String videoScript = "";
    private BannerView bannerView;
    private AdView adView;

    /**
     * True between onResume and onStop; the timer ticks and the task-finished broadcast are
     * ignored while false.
     */
    boolean resumed; // 是否在前台可见

    /**
     * Decides whether a full news progress bar requests task 34 (third-party) or 12.
     */
    boolean isThirdParty; // 当前可见链接是否为第三方

    /**
     * Records which task request this page made so onRefresh can pick the matching reward display;
     * reset to 0 after each handled finish broadcast.
     */
    long taskType; // 记录本次请求的任务类型

    CoinSlideView electricityView; // 进度条

    boolean playing; // 视频正在播放

    private RelativeLayout adContainer;

    /**
     * Moves 1 to 2 on the first play event (reporting SPLAY), then 2 to 3 on ended or
     * durationchange (reporting SPOUT). It is reset to 1 when navigating to a different link, so
     * each video is reported at most once per stage.
     */
    private int playStage; // 播放状态：1-初始化未播放；2-正在播放；3-播放结束

    RelativeLayout tipLayout; // 提示信息布局

    TextView tipText; // 提示信息内容

    private ImageView closeButton; // 关闭按钮：关闭提示信息布局

    /**
     * Cancelled through TaskRunner in onDestroy if set.
     */
    private TaskRunner.ParamTask pendingTask;

    /**
     * 构造器
     * @param context
     */
    public DetailOldActivity(Activity context)
    {
        super(context);
    }

    /*
     * ***********************************************************************
     *  生命周期相关方法
     * ***********************************************************************
     */

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏显示。

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout is built in code by ReadTimeNoticePage, and the views are then found by
        // numeric id. These ids must match the ones that page assigns, or the casts below fail.
        setContentView(new ReadTimeNoticePage(getContext()));

        /**
         * 以下是通过ID查找本activity的相应控件
         */
        failView = (FailPage) findViewById(11002);
        webView = (BrowserWebView) findViewById(12001);
        electricityView = (CoinSlideView) findViewById(11003);
        shareLayout = (RelativeLayout) findViewById(11006);
        backButton = findViewById(10002);
        tipText = (TextView) findViewById(11007);
        tipLayout = (RelativeLayout) findViewById(11008);
        adContainer = (RelativeLayout) findViewById(11010);
        closeButton = (ImageView) findViewById(11009);

        /**
         * 以下是自定义初始化设置
         */
        initialUrl = AppEntry.getAccountManager().detailUrl; // 获取传递进来的url地址
        // Comparing the literal first means a missing extra simply leaves currentUrl unset instead
        // of throwing.
        source = getIntent().getStringExtra("extra");

        if("100".equals(source)){
            // 来源为100时，当前链接即为初始链接
            currentUrl = initialUrl;
        }

        // No video has been played yet on this page.
        playStage = 1;
        tipLayout.setVisibility(View.GONE);
        electricityView.enableDrag();

        /**
         * 错误页面刷新监听，点击此页面则重新加载url资源
         */
        failView.setFailClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // loadFailed must be cleared before reloading, or onProgressChanged would keep the
                // failure page showing.
                loadFailed = false;
                if (TextUtils.isEmpty(currentUrl))
                {
                    // 文章未滑动，则重新加载首次打开的文章
                    webView.loadUrl(initialUrl);
                }
                else
                {
                    // 文章在滑动过程中加载失败，则加载滑动到的文章
                    webView.loadUrl(currentUrl);
                }
            }
        });

        /**
         * 分享按钮监听
         */
        shareLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (TextUtils.isEmpty(currentUrl))
                {
                    // 文章未滑动，则默认分享首次打开页面
                    ShareHelper.shareLink(DetailOldActivity.this, initialUrl, webView.getTitle());
                }
                else
                {
                    // 文章正常滑动过程中，则分享滑动看到的文章页面
                    ShareHelper.shareLink(DetailOldActivity.this, currentUrl, webView.getTitle());
                }

            }
        });

        /**
         * 后退按钮监听
         */
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
                overridePendingTransition(2);
            }
        });

        /**
         * 提示关闭按钮监听
         */
        closeButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Closing the tip only stays in effect until a timer tick finds a doable task,
                // because those ticks set tipClosed back to 0 and a later blocked state can show
                // the tip again.
                AppEntry.getAccountManager().tipClosed = 1;
                tipLayout.setVisibility(View.GONE);
            }
        });

        /**
         * 进度条点击监听
         */
        electricityView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The progress bar is a link to the reading-detail screen.
                AppEntry.startActivity(ReadDetailActivity.class);
                overridePendingTransition(1);
            }
        });

        /**
         * webview回调监听
         */
        webView.setCallback(new BrowserWebView.WebViewCallback()
        {
            @Override
            public void onProgressChanged(int progress)
            {
                AppLog.logError(progress + "");
                // Content is revealed once the page passes 20% loaded, not at completion, unless
                // an error has been recorded for this load.
                if (progress > 20 && !loadFailed)
                {
                    // 页面加载20%，且加载成功，则显示内容页
                    failView.showContent();
                }
            }

            @Override
            public void onReceivedError()
            {
                // The failure page stays up until the user clicks it to retry.
                loadFailed = true;
                failView.showFailed();
            }

            @Override
            public boolean shouldOverrideUrl(String url)
            {
                // Pages signal video events through URLs carrying an aitoutiao_action parameter,
                // apparently from the injected att_video.js. Every such URL returns true, so it is
                // consumed here and never followed as a link.
                if(url.contains("aitoutiao_action=play")){

                    AppLog.logError(url + "");
                    playing = true;

                    // Only the first play per video reports; pausing and playing again keeps
                    // playStage at 2.
                    if(playStage==1){

                        // 第一次点击播放
                        AppEntry.getStatisticsManager().report("", source, "SPLAY");
                        playStage = 2;

                    }

                    return true;

                }else if(url.contains("aitoutiao_action=pause")){

                    AppLog.logError(url + "");
                    playing = false;
                    return true;

                }else if(url.contains("aitoutiao_action=ended")){

                    AppLog.logError(url + "");
                    playing = false;

                    // An end event counts only after a play event; ended while still at stage 1
                    // changes nothing but the playing flag.
                    if(playStage==2){

                        // 视频正在播放后播放完毕，进行统计
                        AppEntry.getStatisticsManager().report("", source, "SPOUT");
                        playStage = 3;

                    }

                    return true;

                }else if(url.contains("aitoutiao_action=durationchange")){

                    AppLog.logError(url + "");

                    // A duration change while playing is treated like the end: it reports SPOUT
                    // and moves to stage 3, so a later ended event will not report again.
                    if(playStage==2){

                        // 视频正在播放时时长变化，进行统计
                        AppEntry.getStatisticsManager().report("", source, "SPOUT");
                        playStage = 3;

                    }

                    return true;

                }else if(url.contains("aitoutiao_action=")){

                    // Unknown actions are still consumed so they never load as pages.
                    AppLog.logError(url + "");
                    return true;

                }else{
                    AppLog.logError(url + "");
                    // A navigation to the link already recorded as initialUrl is passed through
                    // without any bookkeeping.
                    if(!initialUrl.equals(url)){
                        videoReady = true;
                        playStage = 1;
                        // If either lock dialog is shown, initialUrl and the task state are left
                        // as they were, but the method still falls through to return false.
                        if(!checkLocked()){
                            initialUrl = url;
                            failView.showLoading();
                            loadAd();
                            openUrl(url);
                        }
                    }
                }

                // Ordinary links return false, unlike the action URLs, so the WebView handles them
                // itself; openUrl above only updates bookkeeping and never loads the page.
                return false;
            }

            @Override
            public void onTitleReceived(String title)
            {
            }

            @Override
            public void onScrolled()
            {
                // Any scroll restarts the five-tick window in which news reading earns progress.
                countdown = 5;
            }

            @Override
            public void onResourceRequested(String resourceUrl)
            {
                // The cheap contains test filters resource requests before the query is parsed;
                // the exact value is then compared, so only pattern 0 (in-feed content) and 3
                // (third-party) change state.
                if(resourceUrl.contains("pattern=0") || resourceUrl.contains("pattern=3")){

                    String pattern = AppUtils.extractQueryParam(resourceUrl, "pattern");
                    if(!TextUtils.isEmpty(pattern)){

                        if(pattern.equals("0")){

                            String contentType = AppUtils.extractQueryParam(resourceUrl, "content_type");
                            String url = AppUtils.extractQueryParam(resourceUrl, "view_url");

                            if(!TextUtils.isEmpty(contentType) && !TextUtils.isEmpty(url)){

                                AppLog.logInfo("");

                                // view_url arrives percent-encoded inside the outer query, so it
                                // is decoded before being compared with and stored as currentUrl.
                                String decodedUrl = Uri.decode(url);

                                if(!decodedUrl.equals(currentUrl)){
                                    // 滑动了文章
                                    currentUrl = decodedUrl;
                                }

                                // Loading new in-feed content counts as activity, just like a
                                // scroll.
                                countdown = 5;

                                if(contentType.equals("news")){

                                    AppLog.logInfo("");

                                    // News and image content both use contentType 1, so the timer
                                    // treats them with the same news rules.
                                    AppEntry.getAccountManager().contentType = 1;

                                } else if(contentType.equals("video")){

                                    AppLog.logInfo("");

                                    AppEntry.getAccountManager().contentType = 2;

                                    // A newly loaded video earns nothing until the page reports a
                                    // play event.
                                    playing = false;

                                    boolean scriptRun = false;
                                    // First video on this page: read the script from resources and
                                    // run it only if the read produced text. An empty result
                                    // leaves videoScript empty, so the read is retried on the next
                                    // video resource.
                                    if(TextUtils.isEmpty(videoScript)){
                                        videoScript = FileUtils.streamToString(AppEntry.getResourceManager().openStream("html/att_video.js"));
                                        AppLog.logInfo("" + videoScript);
                                        if(!TextUtils.isEmpty(videoScript)){
                                            videoReady = false;
                                            scriptRun = true;
                                        }
                                    }else{
                                        // Later videos reuse the cached script, but only after a
                                        // navigation has set videoReady; further resources on the
                                        // same page do not inject it again.
                                        if(videoReady){
                                            videoReady = false;
                                            scriptRun = true;
                                        }
                                    }

                                    if(scriptRun){

                                        AppLog.logError("");

                                        // Injection is delayed 1000 ms, presumably so the video
                                        // elements exist by then; it runs on the main thread
                                        // because loadUrl touches the WebView.
                                        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask()
                                        {
                                            @Override
                                            public void doWork(Object... params)
                                            {
                                                webView.loadUrl("javascript:" + videoScript);
                                            }
                                        },1000);
                                    }
                                } else if(contentType.equals("image")){

                                    AppLog.logInfo("");
                                    AppEntry.getAccountManager().contentType = 1;

                                }
                            }
                        }else if(pattern.equals("3")){
                            // Third-party content restarts the activity window and is counted as
                            // news (contentType 1).
                            AppLog.logInfo("<阅读详情页> 检测为第三方资源");
                            countdown = 5;
                            AppEntry.getAccountManager().contentType = 1;
                            AppLog.logInfo("<阅读详情页> 做观看资讯(第三方资源)");
                        }

                    }
                }
            }

            @Override
            public void onBackPressed()
            {
            }

            @Override
            public void onPageFinished()
            {
            }
        });

        /*
         * 首次打开阅读详情页，启动加载网页
         */
        openUrl(initialUrl);

        /*
         * 阅读详情页倒计时任务初始化
         */
        if (AppEntry.getAccountManager().getMid() == 0L)
        {
            AppLog.logInfo("<阅读详情页> 用户未登录(游客都不是),不进行阅读任务计时");
        }
        else if(AppEntry.getAdManager().isRestricted() || AppEntry.getAdManager().isLocked()){
            // 账号受限或被锁定时不进行计时
        }
        else if(!AppConfig.debugFlag){
            /*
             * 此处配置控制是否开启进度
             */
        }
        else
        {
            // Reached only when the account id is non-zero, the ad manager reports neither
            // restricted nor locked, and AppConfig.debugFlag is true; otherwise no timer is
            // created and progress never advances on this page.
            AppLog.logInfo("<阅读详情页> 启动定时器计时");
            // java.util.Timer fires on its own background thread, first after 1000 ms and then
            // every 1000 ms, until onDestroy cancels it.
            timer = new Timer();
            timer.schedule(new TimerTask()
            {
                public void run()
                {
                    // Each tick is reposted to the main thread because it changes views and shares
                    // fields with the UI callbacks.
                    TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
                    {
                        @Override
                        public void doWork(Object... params)
                        {
                            // These checks repeat on every tick because login, task state and
                            // visibility can change while the page is open; ticks that fail them
                            // do nothing, and the countdown is not touched.
                            if (AppEntry.getAccountManager().getMid() != 0L && AppEntry.getTaskManager().idle && AppEntry.getTaskManager().taskPulled && resumed)
                            {
                                // 任务界面显示在前台并且当前任务已拉取到且处于空闲状态才计时
                                if (AppEntry.getTaskManager().readStatus == 2)
                                {
                                    // 阅读任务计时，否则不计时(阅读状态为不可做)
                                    if (!TextUtils.isEmpty(currentUrl))
                                    {
                                        // The per-link count from PrefStore decides whether this
                                        // link can still earn progress; onRefresh decrements it
                                        // after each completed read or watch task.
                                        Long count = PrefStore.getUrlCount(getContext(), currentUrl);
                                        if (count > 0)
                                        {
                                            // 此链接仍可计数，显示进度条
                                            tipLayout.setVisibility(View.GONE);
                                            electricityView.setVisibility(View.VISIBLE);
                                            if (AppEntry.getAccountManager().contentType == 1)
                                            {
                                                // 当前看的是新闻文章，增加阅读任务进度
                                                if (AppEntry.getTaskManager().newsReadStatus == 2)
                                                {
                                                    AppEntry.getAccountManager().tipClosed = 0;
                                                    // Progress only grows while the no-scroll countdown
                                                    // is still positive; see the countdown field for a
                                                    // traced example.
                                                    if (countdown > 0)
                                                    {
                                                        // Wrap after a completed task: at 102 the next tick
                                                        // sets -3 and then adds 3, so counting restarts from
                                                        // 0. Starting from 0, the 34th tick reaches 102 and
                                                        // triggers the request below.
                                                        if (AppEntry.getAccountManager().readProgress >= 100)
                                                        {
                                                            AppEntry.getAccountManager().readProgress = -3;
                                                        }
                                                        AppEntry.getAccountManager().readProgress += 3;
                                                        electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                                        AppLog.logInfo("<阅读详情页> 当前进度：" + AppEntry.getAccountManager().readProgress);
                                                        if (AppEntry.getAccountManager().readProgress >= 100)
                                                        {
                                                            AppLog.logInfo("");
                                                            // Default task for a full bar: 34 for third-party
                                                            // links, 12 otherwise. taskType is kept so onRefresh
                                                            // knows which reward to show.
                                                            taskType = isThirdParty ? 34 : 12;
                                                            // 任务11可做时优先请求任务11
                                                            TaskList.TaskItem item = AppEntry.getTaskManager().findTask(11L);
                                                            // Task 11 takes priority whenever findTask returns
                                                            // an item whose type is 1.
                                                            if(item!=null && item.type == 1){
                                                                taskType = 11L;
                                                                AppEntry.getTaskManager().finishTask(11L, false);
                                                            }else{
                                                                AppEntry.getTaskManager().finishTask(taskType, false);
                                                            }
                                                        }
                                                    }
                                                    else
                                                    {
                                                        // While idle, a bar left at 100 or more is shown as
                                                        // 0, so a finished cycle does not keep displaying
                                                        // full.
                                                        if(AppEntry.getAccountManager().readProgress >= 100) {
                                                            AppEntry.getAccountManager().readProgress = 0;
                                                        }
                                                        electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                                    }
                                                    // This runs on every doable news tick, so the value
                                                    // goes below zero while idle; only the
                                                    // greater-than-zero test above reads it, and a
                                                    // scroll or new resource resets it to 5.
                                                    countdown--;
                                                    if (countdown == 0)
                                                    {
                                                        //5S内无滑动,提示暂停
                                                        AppLog.logInfo("<阅读详情页> 5秒未滑动界面,暂停倒计时");
                                                    }
                                                }
                                                else
                                                {
                                                    // This branch acts only while the tip is hidden, so
                                                    // the message and reset happen once until the user
                                                    // closes the tip; a closed tip stays closed because
                                                    // tipClosed is 1.
                                                    if (tipLayout.getVisibility() != View.VISIBLE)
                                                    {
                                                        AppLog.logInfo("<阅读详情页> 当前<新闻>阅读任务状态为不可做");
                                                        if(AppEntry.getAccountManager().readProgress >= 100){
                                                            // 如果当前阅读任务停止，且上次任务完成则进度条还保留着100Q值则重置进度条为0
                                                            AppEntry.getAccountManager().readProgress = 0;
                                                            electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                                            electricityView.setVisibility(View.VISIBLE);
                                                        }
                                                        if (AppEntry.getAccountManager().tipClosed == 0 && tipLayout.getVisibility() != View.VISIBLE)
                                                        {
                                                            tipLayout.setVisibility(View.VISIBLE);
                                                            tipText.setText("您阅读新闻很久了，去观看视频可以获得更多奖励哦。");
                                                        }
                                                    }
                                                }
                                            }
                                            else if (AppEntry.getAccountManager().contentType == 2)
                                            {
                                                // 当前看的是视频文章，增加阅读任务进度
                                                if (AppEntry.getTaskManager().videoReadStatus == 2)
                                                {
                                                    AppEntry.getAccountManager().tipClosed = 0;
                                                    // Video progress depends on the play and pause
                                                    // action URLs, not on scrolling; a paused or ended
                                                    // video freezes the bar.
                                                    if(playing){

                                                        if(AppEntry.getAccountManager().readProgress >= 100) {
                                                            AppEntry.getAccountManager().readProgress = -3;
                                                        }
                                                        AppEntry.getAccountManager().readProgress += 3;

                                                        AppLog.logInfo("<阅读详情页> 当前进度：" + AppEntry.getAccountManager().readProgress);

                                                        electricityView.setElectricity(AppEntry.getAccountManager().readProgress);

                                                        if (AppEntry.getAccountManager().readProgress >= 100)
                                                        {
                                                            // 进度已满，请求完成视频观看任务
                                                            AppLog.logInfo("<阅读详情页> 做一次视频观看请求");
                                                            // A full bar while watching requests task 13 unless
                                                            // task 11 is available, using the same priority rule
                                                            // as for news.
                                                            taskType = 13;
                                                            TaskList.TaskItem item = AppEntry.getTaskManager().findTask(11L);
                                                            if(item!=null && item.type == 1){
                                                                taskType = 11L;
                                                                AppEntry.getTaskManager().finishTask(11L, false);
                                                            }else{
                                                                AppEntry.getTaskManager().finishTask(taskType, false);
                                                            }

                                                        }
                                                    }else{
                                                        if(AppEntry.getAccountManager().readProgress >= 100) {
                                                            AppEntry.getAccountManager().readProgress = 0;
                                                        }
                                                        electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                                    }
                                                }
                                                else
                                                {
                                                    if (tipLayout.getVisibility() != View.VISIBLE)
                                                    {
                                                        AppLog.logInfo("<阅读详情页> 当前<视频>阅读任务状态为不可做");
                                                        if(AppEntry.getAccountManager().readProgress >= 100){
                                                            // 如果当前阅读任务停止，且上次任务完成则进度条还保留着100Q值则重置进度条为0
                                                            AppEntry.getAccountManager().readProgress = 0;
                                                            electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                                            electricityView.setVisibility(View.VISIBLE);
                                                        }
                                                        if (AppEntry.getAccountManager().tipClosed == 0 && tipLayout.getVisibility() != View.VISIBLE)
                                                        {
                                                            tipLayout.setVisibility(View.VISIBLE);
                                                            tipText.setText("您观看视频很久了，去阅读新闻可以获得更多奖励哦。");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        else
                                        {
                                            // The link's count has reached zero or below: no more
                                            // progress, and the tip shows a message chosen by the
                                            // current content type.
                                            if (tipLayout.getVisibility() != View.VISIBLE)
                                            {
                                                // 此链接已不再计数，进行提示
                                                AppLog.logInfo("<阅读详情页> 此篇文章阅读已满2次");
                                                if(AppEntry.getAccountManager().readProgress >= 100){
                                                    // 如果当前阅读任务停止，且上次任务完成则进度条还保留着100Q值则重置进度条为0
                                                    AppEntry.getAccountManager().readProgress = 0;
                                                    electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                                    electricityView.setVisibility(View.VISIBLE);
                                                }
                                                if (AppEntry.getAccountManager().tipClosed == 0 && tipLayout.getVisibility() != View.VISIBLE)
                                                {
                                                    tipLayout.setVisibility(View.VISIBLE);
                                                    // contentType values other than 1 and 2 leave the
                                                    // tip visible with whatever text it already had.
                                                    if(AppEntry.getAccountManager().contentType == 1){
                                                        tipText.setText("您阅读该文章很久了，阅读其他新闻可以获得更多奖励哦。");
                                                    }else if(AppEntry.getAccountManager().contentType == 2){
                                                        tipText.setText("您观看该视频很久了，滑动到屏幕下方，有更多热门推荐哦。");
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    // readStatus is not 2, so no content type may earn progress;
                                    // the tip points the user to other tasks.
                                    if (tipLayout.getVisibility() != View.VISIBLE)
                                    {
                                        AppLog.logInfo("<阅读详情页> 当前阅读任务状态为不可做");
                                        if(AppEntry.getAccountManager().readProgress >= 100){
                                            // 如果当前阅读任务停止，且上次任务完成则进度条还保留着100Q值则重置进度条为0
                                            AppEntry.getAccountManager().readProgress = 0;
                                            electricityView.setElectricity(AppEntry.getAccountManager().readProgress);
                                            electricityView.setVisibility(View.VISIBLE);
                                        }
                                        if (AppEntry.getAccountManager().tipClosed == 0 && tipLayout.getVisibility() != View.VISIBLE)
                                        {
                                            tipLayout.setVisibility(View.VISIBLE);
                                            tipText.setText("您已经阅读很久了，可以去体验其他任务哦。");
                                        }
                                    }
                                }
                            }
                        }
                    });

                }
            }, 1000, 1000);
        }

        // The share entry is visible only when debugFlag is true, the same flag that gates the
        // reading timer, ads and task 23.
        if(AppConfig.debugFlag){
            shareLayout.setVisibility(View.VISIBLE);
        }else{
            shareLayout.setVisibility(View.GONE);
        }

        // A 0 ms delay still runs after onCreate returns, so the first load starts only once the
        // callbacks are set and openUrl has recorded currentUrl and contentType.
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask()
        {
            @Override
            public void doWork(Object... params)
            {
                AppLog.logInfo("" + initialUrl);
                failView.showLoading();
                webView.loadUrl(initialUrl);

            }
        }, 0);

        // 来源为100时，延迟请求23任务
        TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask()
        {
            @Override
            public void doWork(Object... params)
            {
                // After 2000 ms, a page opened with source "100" requests task 23 when debugFlag
                // is true; onRefresh later shows its reward prompt.
                if(Integer.valueOf(source) == 100){

                    if(AppConfig.debugFlag){
                        // 《阅读详情页》检测是否需要请求23任务
                        AppLog.logInfo("<阅读详情页> 检测是否需要请求23任务");
                        AppLog.logInfo("<阅读详情页> 准备发起23任务请求");
                        taskType = 23;
                        AppEntry.getTaskManager().finishTask(taskType, false);
                    }
                }
            }
        }, 2000);

        // First ad attempt for this page; later ones happen when a different link is followed.
        loadAd();

        // The result is not used here: if a lock is active, its dialog appears over the page as it
        // loads.
        checkLocked();

    }

    /**
     * Bookkeeping for a newly opened link; the caller is responsible for loading the page. It
     * resets the ad state, classifies the link, and resets the activity countdown.
     */
    private void openUrl(String url){

        AppEntry.getAdManager().resetAd();

        // When the stored maxPvStart count is exactly 60, 120 or 180, only a broadcast is sent and
        // none of the link state below is updated; any other value proceeds normally.
        int amount = PrefStore.getAdCount(getContext(), "maxPvStart");
        if(amount == 60 || amount == 120 || amount == 180){
            // 封锁，关闭此页面
            AppLog.logInfo("");
            AppEntry.getBroadCoreManager().sendBroadcast(new Intent("com.detail.activity.rightnow"));
        }else{
            if(url.startsWith("https://cpu.baidu.com") && url.contains("/detail/")){
                // 如果是cpu内部文章则按新闻或视频记录
                isThirdParty = false;
                currentUrl = url;
                countdown = 5;
                if(url.contains("/video?")){
                    AppLog.logInfo("" + url);
                    AppEntry.getAccountManager().contentType = 2;
                    AppEntry.getStatisticsManager().report("", source, "");
                } else{
                    AppLog.logInfo("" + url);
                    AppEntry.getAccountManager().contentType = 1;
                }
            }else{
                // 如果不是cpu文章则按第三方链接处理
                isThirdParty = true;
                // Any other host is treated as a third-party link: it counts as news, is reported
                // as ADCLK, and is passed to the ad manager's click handler.
                currentUrl = url;
                countdown = 5;
                AppEntry.getAccountManager().contentType = 1;
                AppEntry.getStatisticsManager().report("", source, "ADCLK");

                AppLog.logInfo("" + url);

                AppEntry.getAdManager().onAdClicked();
            }

            // Every link that passes the count check gets this report, in addition to any report
            // made in the branches above.
            AppEntry.getStatisticsManager().report("", source, "");
        }
    }

    /**
     * The appeal lock is checked first and is keyed by the current account id, so it applies per
     * account. Returns true when a dialog was shown, which tells shouldOverrideUrl to skip the
     * navigation bookkeeping.
     */
    private boolean checkLocked(){
        if(PrefStore.getFirstFlag(getContext(), "appealLock"+AppEntry.getAccountManager().getMid())){
            // 显示繁忙提示
            showBusyDialog();
            return true;
        }else if(AppEntry.getAdManager().isLocked()){
            // 显示封锁提示
            showLockDialog();
            return true;
        }

        return false;
    }

    private void showLockDialog(){
        // A new dialog is built on every call; its button sends the lock broadcast, which
        // onRefresh handles by closing this page.
        new WarnDialog(getContext()).showWarnIcon().setMessage("因您的异常操作，账号已被冻结，给您带来不便敬请谅解")
                .setButton("", new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        AppLog.logInfo("");
                        AppEntry.getBroadCoreManager().sendBroadcast(new Intent("com.read.lock.rightnow"));
                    }
                }).show();
    }

    private void showBusyDialog(){
        // Created only once per page, so repeated busy signals from onRefresh or checkLocked do
        // not stack dialogs; its button closes the page.
        if(errorDialog == null){
            errorDialog = new WarnDialog(getContext());
            errorDialog.showWarnIcon().setMessage("由于服务器繁忙，连接失败，给您带来不便敬请谅解")
                    .setButton("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    }).show();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // WebView.pauseTimers is process-wide, so onResume and onDestroy both call resumeTimers to
        // avoid leaving other WebViews paused.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Timers are restored before the WebView resumes; then resumed lets the reading timer and
        // the finish broadcast take effect.
        webView.resumeTimers();
        webView.onResume();
        // 标记页面正在前台显示
        resumed = true;
        AppLog.logInfo("");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Cleared in onStop rather than onPause, so progress keeps counting while the page is
        // partly covered but still visible.
        resumed = false;
        AppLog.logInfo("<阅读详情页> 详情页退到后台，暂停计时");
    }

    @Override
    public void onRefresh(Intent intent)
    {
        super.onRefresh(intent);

        String action = intent.getAction();

        // The lock broadcast closes the page; the appeal-lock broadcast shows the busy dialog and
        // returns without checking for task results.
        if(action.equals("com.read.lock.rightnow")){
            finish();
        }else if(action.equals("com.read.appeal.lock.rightnow")){
            showBusyDialog();
            return;
        }
        
        // 任务完成广播：按本次请求的任务类型显示奖励
        if (resumed&&action.equals("com.refresh.taskFinish.rightnow"))
        {
            // Tasks 34 and 12 both come from full news progress and are handled alike.
            if (taskType == 34||taskType == 12)
            {
                // 该链接剩余可计数次数减一
                Long count = PrefStore.getUrlCount(getContext(), currentUrl);
                // Worked example: a link with count 2 drops to 1 after its first rewarded read;
                // after the second it reaches 0, and the timer then shows the "read enough" tip
                // for it.
                count--;
                PrefStore.setUrlCount(getContext(), currentUrl, count);
                // 阅读请求完毕，清除阅读锁定
                Context context = AppEntry.getContext();
                // A completed read clears this account's appeal lock, and the unlock broadcast
                // tells other listeners.
                PrefStore.setFirstFlag(context, "appealLock"+AppEntry.getAccountManager().getMid(),false);
                // 发送解锁广播
                AppEntry.getBroadCoreManager().sendBroadcast(new Intent("com.read.appeal.unlock.rightnow"));
                electricityView.show("阅读" + "<font color='#FF4E00'>+" + AppEntry.getTaskManager().taskInfo.endTime + "</font>",
                        AppEntry.getTaskManager().taskInfo.reward,
                        AppEntry.getTaskManager().taskInfo.title);
            }
            else if (taskType == 13)
            {
                // 观看视频结束
                // 该链接剩余可计数次数减一
                Long count = PrefStore.getUrlCount(getContext(), currentUrl);
                count--;
                PrefStore.setUrlCount(getContext(), currentUrl, count);
                // 阅读请求完毕，清除阅读锁定
                Context context = AppEntry.getContext();
                PrefStore.setFirstFlag(context, "appealLock"+AppEntry.getAccountManager().getMid(),false);
                // 发送解锁广播
                AppEntry.getBroadCoreManager().sendBroadcast(new Intent("com.read.appeal.unlock.rightnow"));
                electricityView.show("阅读" + "<font color='#FF4E00'>+" + AppEntry.getTaskManager().taskInfo.endTime + "</font>",
                        AppEntry.getTaskManager().taskInfo.reward,
                        AppEntry.getTaskManager().taskInfo.title);
            }
            else if(taskType == 23){
                // Task 23, requested from onCreate for source "100", shows its reward through the
                // task manager's prompt instead of the progress bar.
                AppEntry.getTaskManager().showReachPrompt("", AppEntry.getTaskManager().taskInfo.endTime,
                        AppEntry.getTaskManager().taskInfo.reward,
                        AppEntry.getTaskManager().taskInfo.title);
            }
            else if (taskType == 11)
            {
                TaskList.TaskItem item = AppEntry.getTaskManager().findTask(taskType);
                electricityView.show(item.name + "<font color='#FF4E00'>+" + AppEntry.getTaskManager().taskInfo.startTime + "</font>",
                        AppEntry.getTaskManager().taskInfo.reward,
                        AppEntry.getTaskManager().taskInfo.title);
            }
            // Clearing taskType makes a repeated finish broadcast show nothing more.
            taskType = 0;
            // Only logs; the timer itself hides progress for used-up links on its next tick.
            if (PrefStore.getUrlCount(getContext(), currentUrl) <= 0)
            {
                AppLog.logInfo("<阅读详情页> 2次阅读完成，此页面不显示进度条");
            }
        }
    }

    /**
     * 监听返回键，添加动画
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // The hardware back key closes the page with the same transition as the on-screen back
        // button.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
            overridePendingTransition(2);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 销毁释放资源
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Stops further ticks; a tick already posted to the main thread may still run.
        if (timer != null)
        {
            timer.cancel();
        }
        // Undoes the process-wide pause from onPause before the WebView is destroyed.
        webView.resumeTimers();
        webView.onResume();
        if(bannerView!=null){
            adContainer.removeView(bannerView);
            bannerView.destroy();
        }

        if(pendingTask!=null){
            TaskRunner.cancelTask(pendingTask);
            pendingTask = null;
        }

        // The WebView is detached from its parent before being destroyed, the usual order for
        // tearing down a WebView.
        ViewParent parent = webView.getParent();
        if (parent != null)
        {
            ((ViewGroup) parent).removeView(webView);
        }

        webView.stopLoading();
        webView.getSettings().setJavaScriptEnabled(false);

        // Clears history, cache, form data, search matches and SSL choices before destruction.
        webView.clearHistory();

        webView.clearAnimation();

        webView.clearCache(true);
        webView.clearFormData();
        webView.clearMatches();
        webView.clearSslPreferences();
        webView.clearDisappearingChildren();
        webView.clearFocus();
        webView.clearView();
        webView.removeAllViews();

        // After destroy the field is nulled and the shared detailUrl is cleared, so the next
        // opening needs a fresh URL.
        webView.destroy();
        webView = null;
        AppEntry.getAccountManager().detailUrl = null;
    }

    /**
     * Synchronized so overlapping calls do not create two ads at once. It does nothing unless
     * debugFlag is true, and only tries while the container is GONE.
     */
    private synchronized void loadAd(){

        if(!AppConfig.debugFlag){
            return;
        }

        if(adContainer.getVisibility() == View.GONE){
            // Asks the ad manager for an item with arguments 2 and true; a null result is only
            // logged.
            AdInfo.AdItem adItem = AppEntry.getAdManager().getAdItem(2, true);
            if(adItem != null){
                if(adItem.type == 1){
                    AppEntry.getAdManager();
                    bannerView = null;
                }else if(adItem.type == 2){
                    // The returned AdView is kept, while type 3 ads are handled by the ad manager
                    // alone.
                    adView = AppEntry.getAdManager().showBaiduAd(activity, adContainer, adItem);
                }else if(adItem.type == 3){
                    AppEntry.getAdManager().showOtherAd(activity, adContainer, adItem);
                }
            }else{
                AppLog.logError("");
            }
        }
    }
}
