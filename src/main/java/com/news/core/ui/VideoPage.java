/*
 * Hosts the short-video tab inside a SplitPage that holds two containers, one for a video web view
 * and one for a background image. refreshState picks which container is visible, based on the
 * per-account appeal lock preference and the ad manager's limits. The first time video is allowed,
 * refreshState starts fetchNews. fetchNews polls the news manager until its fetch ends, then loads
 * the first video item into a RecommendWebView. handleIntent reruns refreshState on the lock
 * broadcasts, and on a null intent it first asks the account manager to check the appeal lock.
 */
package com.news.core.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.activitys.MainActivity;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.model.AdList;
import com.news.core.news.NewsManager;
import com.news.core.ui.page.SplitPage;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

// 短视频页面
public final class VideoPage extends StatusLayout {
    private RelativeLayout videoContainer;
    private RelativeLayout appealContainer;
    /**
     * Makes sure repeated refreshState calls start the video load only once; onRetry calls
     * fetchNews directly and ignores this flag.
     */
    private boolean newsLoaded=false;
    private AdList.NewsItem currentNews;

    public VideoPage(MainActivity activity){
        super(activity.getContext());
        SplitPage split = new SplitPage(activity.getContext());
        addView(split,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

        videoContainer=(RelativeLayout)findViewById(20001);
        appealContainer=(RelativeLayout)findViewById(20002);
        refreshState();
    }

    /**
     * Chooses one of three displays. The appeal lock flag wins first. Video shows only when the
     * start, video PV and video ad PV limits are all unreached. Otherwise the "no show"
     * background appears.
     */
    private void refreshState(){
        Context context=getContext();

        AppEntry.getAccountManager();
        // The preference key is per member: "appealLock" followed by the mid, so each account has
        // its own lock flag.
        boolean autoAppeal= PrefStore.getFirstFlag(context, ("appealLock"+ AccountManager.getMid()));
        if(autoAppeal){
            appealContainer.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.GONE);
            DisplayUtils.setBackground(appealContainer, AppEntry.getResourceManager().getDrawable("video_appeal_show"));
            return;
        }

        if(!AppEntry.getAdManager().isStartLimitReached() && !AppEntry.getAdManager().isVideoPvLimitReached() && !AppEntry.getAdManager().isVideoAdPvLimitReached()){
            appealContainer.setVisibility(View.GONE);
            videoContainer.setVisibility(View.VISIBLE);
            if(!newsLoaded) {
                newsLoaded = true;
                fetchNews();
            }

            return;
        }
        appealContainer.setVisibility(View.VISIBLE);
        videoContainer.setVisibility(View.GONE);
        DisplayUtils.setBackground(appealContainer, AppEntry.getResourceManager().getDrawable("video_no_show"));
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // Retry starts a new fetch in the news manager and then restarts this page's polling,
        // without resetting newsLoaded.
        AppEntry.getNewsManager().fetchNews();
        fetchNews();
    }

    private void loadVideo() {
        AppLog.logInfo("<视频>加载url："+currentNews.url);
        // Each call adds another RecommendWebView to videoContainer, created with the current
        // item's type and id.
        RecommendWebView webView = new RecommendWebView(getContext(),currentNews.type,currentNews.id);
        videoContainer.addView(webView);
        webView.getView().loadUrl(currentNews.url);
    }

    // 获取短视频信息，未加载完成时每秒重试
    private void fetchNews() {
        NewsManager newsManager = AppEntry.getNewsManager();
        if (newsManager.fetchSuccess) {
            showContent();
            // Only the first entry of videos is used, so that list must be non-empty whenever
            // fetchSuccess is set.
            currentNews = newsManager.newsData.videos.get(0);
            loadVideo();
        } else if (!newsManager.fetchDone) {
            showLoading();

            // There is no attempt limit; the polling ends only when fetchSuccess or fetchDone is
            // set.
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    fetchNews();
                }
            }, 1000);
        } else {
            showError();
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        if(intent==null){
            AppEntry.getAccountManager().checkAppealLock();
            refreshState();
            return;
        }
        String action = intent.getAction();
        // The unlock, appeal-lock and lock broadcasts all just recompute the display; any other
        // action is ignored.
        if(action.equals("com.read.appeal.unlock.rightnow")){
            refreshState();
        }else if(action.equals("com.read.appeal.lock.rightnow")){
            refreshState();
        }else if(action.equals("com.read.lock.rightnow")){
            refreshState();
        }
    }
}
