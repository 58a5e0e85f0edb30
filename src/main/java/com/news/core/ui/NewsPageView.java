/*
 * Builds the news page by adding the entry header, pulling the channel menu, lock layout and
 * buttons out of it by id, and then choosing between a lock image and channel loading based on a
 * stored appeal flag and the ad manager limits. Content loading polls the news manager once a
 * second until its fetch finishes, then installs a MenuPagerAdapter or shows the error state,
 * which onRetry restarts. Intents passed to handleIntent toggle the same lock layout and channel
 * menu pair, and one action jumps to the first tab and reloads it. With debugFlag set, the entry
 * buttons are shown and a popup ad is attached to the ad container.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.ad.popup.AdRequestInfo;
import com.news.core.ad.popup.PopupAdCallback;
import com.news.core.ad.popup.PopupAdLoader;
import com.news.core.ad.popup.request.AdResponse;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.FloatSearchHotActivity;
import com.news.core.activitys.HotWordActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.HorizontalScrollMenu;
import com.news.core.model.AdInfo;
import com.news.core.news.NewsManager;
import com.news.core.ui.page.EntryHeaderView;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

/**
 * 资讯页面，展示频道与新闻
 */
public final class NewsPageView extends StatusLayout {

    /**
     * Owning activity; its context is cast to Activity in the click handlers, and it supplies
     * showProgress, dismissProgress and startMiniprogram to the popup ad callback.
     */
    MainActivity activity;

    /**
     * Channel tab menu; its adapter stays null until loadContent succeeds, so setMenuChecked,
     * getRefreshNum and handleIntent check it before use.
     */
    public HorizontalScrollMenu channelView;

    private RelativeLayout taskButton;

    private ImageView signButton;
    private ImageView hotWordButton;
    /**
     * Container handed to PopupAdLoader.attach, used only when debugFlag is set.
     */
    private RelativeLayout adContainer;

    public NewsPageView(MainActivity activity) {
        super(activity.getContext());
        this.activity = activity;

        // The header view must be added before the findViewById calls below, because every widget
        // this class uses is looked up inside it.
        addView(new EntryHeaderView(activity.getContext()), LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        channelView = (HorizontalScrollMenu) findViewById(20001);

        taskButton = (RelativeLayout) findViewById(20005);
        // lockLayout is toggled together with channelView with opposite visibility, and the
        // background drawable it gets tells which lock applies.
        lockLayout = (RelativeLayout) findViewById(20007);
        hintText = (TextView) findViewById(20008);

        signButton = (ImageView) findViewById(20006);
        iconView = (ImageView) findViewById(20003);
        badgeText = (TextView) findViewById(20004);
        hotWordButton = (ImageView) findViewById(20009);
        adContainer = (RelativeLayout) findViewById(20010);


        // Tapping the channel menu's add control only shows a short toast.
        channelView.setOnClickChannelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "点击了+号", Toast.LENGTH_SHORT).show();
            }
        });

        // Supplies the read count shown on the menu; it is 0 unless debugFlag is on, an adapter
        // exists and the read state has arrived. In that case it is the type of the readStateData
        // item at the current tab id, so tab id 2 with item type 5 returns 5.
        channelView.setRefreshNumListener(new HorizontalScrollMenu.RefreshNumListener() {
            @Override
            public int getRefreshNum() {
                int readNum = 0;
                if (AppConfig.debugFlag && null != channelView.getAdapter() && AppEntry.getNewsManager().readStateReady) {
                    int currentTabId = ((MenuPagerAdapter) channelView.getAdapter()).getCurrentTabId();
                    readNum = AppEntry.getNewsManager().readStateData.items.get(currentTabId).type;
                    AppLog.logInfo("<资讯页>获取当前页卡的ID = " + currentTabId + " 获取到的数字 = " + readNum);
                    return readNum;
                }
                // Reached with readNum still 0 whenever a condition fails, so the menu gets 0.
                AppLog.logError("<资讯页>拉取阅读数字失败，不刷新右上角阅读次数");
                return readNum;
            }
        });

        // 阅读锁状态
        if (PrefStore.getFirstFlag(getContext(), "appealLock" + AppEntry.getAccountManager().getMid())) {
            //锁定阅读，显示对应信息
            lockLayout.setVisibility(View.VISIBLE);
            // The appeal lock, keyed by the account mid, is checked before the limits, so an
            // appealed account sees the appeal image even when a limit is also reached.
            channelView.setVisibility(View.GONE);
            DisplayUtils.setBackground(lockLayout, AppEntry.getResourceManager().getDrawable("news_appeal_show"));
        } else if(AppEntry.getAdManager().isPvLimitReached()|| AppEntry.getAdManager().isAdPvLimitReached() || AppEntry.getAdManager().isStartLimitReached()){
            //锁定阅读，展示图片
            lockLayout.setVisibility(View.VISIBLE);
            // Any one of the three ad manager limits locks reading with the no-show image.
            channelView.setVisibility(View.GONE);
            DisplayUtils.setBackground(lockLayout, AppEntry.getResourceManager().getDrawable("news_no_show"));
        }
        else {
            //未锁定阅读，展示本来内容
            lockLayout.setVisibility(View.GONE);
            channelView.setVisibility(View.VISIBLE);
            // The start count is incremented only on the unlocked path, right before loading; the
            // locked branches leave it unchanged.
            AppEntry.getAdManager().incrementStartCount();
            // Only this branch starts loading, so a page built locked has no adapter until the
            // unlock action in handleIntent loads it.
            loadContent(activity.getContext());
        }

        // Each entry button opens its activity through AppEntry and then overrides the transition
        // on the hosting Activity.
        taskButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppEntry.startActivity(EverydayTaskActivity.class);
                ((Activity) activity.getContext()).overridePendingTransition(1, 1);
            }
        });
        signButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A sign click is reported with a statistics tag before the activity starts.
                AppEntry.getStatisticsManager().reportTag("QDAND");
                AppEntry.startActivity(SignActivity.class);
                ((Activity) activity.getContext()).overridePendingTransition(1, 1);
            }
        });
        hotWordButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //热词活动入口
                AppEntry.startActivity(HotWordActivity.class);
                ((Activity) activity.getContext()).overridePendingTransition(1, 1);
            }
        });

        AppEntry.getAccountManager();
        AccountManager.getMid();
        // debugFlag为true 时加载悬浮广告位
        if (AppConfig.debugFlag) {
            // With debugFlag on, the three entry buttons are shown and the floating ad is
            // requested; otherwise the buttons are hidden and no loader is created.
            signButton.setVisibility(VISIBLE);
            hotWordButton.setVisibility(VISIBLE);
            taskButton.setVisibility(VISIBLE);
            // Only the context is set here; wrapRequest below fills in the URL, account fields,
            // timestamp, version and ad site on the object it receives.
            AdRequestInfo adRequestInfo = new AdRequestInfo();
            adRequestInfo.context = getContext();
            PopupAdCallback popupAdCallback = new PopupAdCallback() {
                @Override
                public AdRequestInfo wrapRequest(AdRequestInfo adRequestInfo) {
                    adRequestInfo.url = AppConfig.serverBaseUrl + AppConfig.adQueryAdvertPath;
                    adRequestInfo.channelCode = AppConfig.channelCode;
                    AppEntry.getAccountManager();
                    adRequestInfo.loginCode = AccountManager.getNickname();
                    adRequestInfo.mark = PrefStore.getMark(AppEntry.getContext());
                    AppEntry.getAccountManager();
                    adRequestInfo.mid = AccountManager.getMid() + "";
                    // tmsp is the epoch milliseconds at the moment wrapRequest runs, as a string.
                    adRequestInfo.tmsp = System.currentTimeMillis() + "";
                    adRequestInfo.version = AppEntry.getResourceManager().versionName;
                    // The same ad site value is put on the AdItem reported in onClick, so the
                    // request and the click statistic share it.
                    adRequestInfo.adSite = 11;
                    return adRequestInfo;
                }

                @Override
                public void onLoaded(AdResponse adResponse) {
                    AppLog.logInfo("<资讯页悬浮广告> 拉取成功:" + adResponse.toString());
                    AppLog.logInfo("<资讯页悬浮图标> 跳转详情页");
                    // A null info is only logged; every branch, including unknown types, falls
                    // through to dismissProgress, which hides the progress shown by onClick.
                    if (null == adResponse.info) {
                        AppLog.logInfo("<资讯页悬浮图标> 服务器数据返回空");
                    } else if (adResponse.info.type == 1) {
                        // 红包
                        AppLog.logInfo("<资讯页悬浮图标> 跳转红包");
                        // Types 1 and 2 both open the same activity with the whole response string
                        // as the extra; only the log line differs.
                        AppEntry.startActivity(FloatSearchHotActivity.class, adResponse.toString());
                    } else if (adResponse.info.type == 2) {
                        // 热词
                        AppLog.logInfo("<资讯页悬浮图标> 跳转热词");
                        AppEntry.startActivity(FloatSearchHotActivity.class, adResponse.toString());
                    } else if (adResponse.info.type == 3) {
                        AppLog.logInfo("<资讯页悬浮图标> 跳转小程序");
                        // A mini program launch failure is caught and logged, so dismissProgress
                        // below still runs.
                        try {
                            activity.startMiniprogram(adResponse.info.appId, adResponse.info.path);
                        } catch (Exception e) {
                            AppLog.logException("<看看赚> 跳转小程序失败", e);
                        }
                    }
                    activity.dismissProgress();
                }

                @Override
                public void onFailed(String errorMessage) {
                    AppLog.logInfo("<资讯页悬浮广告> 拉取失败:" + errorMessage);
                    // On failure the progress is hidden as well, and the error message is shown as
                    // a toast.
                    activity.dismissProgress();
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onShow() {
                    AppLog.logInfo("<资讯页悬浮广告> icon图标展示");
                }

                @Override
                public void onClick() {
                    AppLog.logInfo("<资讯页悬浮广告> icon图标点击");
                    // The progress shown here is hidden again by onLoaded or onFailed.
                    activity.showProgress();
                    // A fresh AdItem that carries only the ad site is what the click report
                    // receives.
                    AdInfo.AdItem adItem = new AdInfo.AdItem();
                    adItem.adSite = 11;
                    AppEntry.getStatisticsManager().reportStat(adItem, "CLICK");
                }


            };
            PopupAdLoader popupAdLoader = new PopupAdLoader();
            // attach receives the partly filled request, the container and the callback.
            popupAdLoader.attach(adRequestInfo, adContainer, popupAdCallback);
        }
        else {
            signButton.setVisibility(GONE);
            hotWordButton.setVisibility(GONE);
            taskButton.setVisibility(GONE);
        }
    }

    @Override
    public final void onRetry() {
        // Retry starts a new fetch and then re-enters loadContent, whose result depends on the
        // news manager's fetchSuccess and fetchDone flags at that moment.
        super.onRetry();
        AppEntry.getNewsManager().fetchNews();
        loadContent(getContext());
    }

    /**
     * Makes a three-way choice on the news manager flags. Success installs the adapter with the
     * fetched news list; not done shows loading and retries after 1000 ms on the main thread; done
     * without success shows the error state. The polling repeats until one of the flags changes.
     */
    private void loadContent(final Context ctx) {
        NewsManager newsManager = AppEntry.getNewsManager();
        if (newsManager.fetchSuccess) {
            showContent();
            channelView.setAdapter(new MenuPagerAdapter(ctx, newsManager.newsData.news));
        } else if (!newsManager.fetchDone) {
            showLoading();
            // 数据尚未加载完成，稍后重试
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    // The same context is captured and reused on each poll.
                    loadContent(ctx);
                }
            }, 1000L);
        } else {
            showError();
        }
    }


    /**
     * 选中指定的页卡
     */
    public final void setMenuChecked(int index) {
        // Ignored until loadContent has set an adapter.
        if((null != channelView.getAdapter())){
            channelView.setChecked(index);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // A null intent re-runs the appeal lock check and, under the same conditions as
        // getRefreshNum, applies the current tab's read count to the menu background.
        if(intent == null) {
            AppEntry.getAccountManager().checkAppealLock();
            // The read count is shown only when debugFlag is on, the adapter exists and the read
            // state has arrived. The current tab id must have an entry in items.
            if (AppConfig.debugFlag && null != channelView.getAdapter() && AppEntry.getNewsManager().readStateReady) {
                int currentTabId = ((MenuPagerAdapter) channelView.getAdapter()).getCurrentTabId();
                int readNum = AppEntry.getNewsManager().readStateData.items.get(currentTabId).type;
                AppLog.logInfo("<资讯页>获取当前页卡的ID = " + currentTabId + " 获取到的数字 = " + readNum);
                channelView.applyBackground(readNum);
            }
            return;
        }
        // Callers must pass an intent with an action; it is compared against a fixed set of action
        // strings, and an unmatched action does nothing.
        String action = intent.getAction();

        if (action.equals("com.refresh.coolingBanks.rightnow")) {
            // The cooling bank refresh action is only logged here.
            AppLog.logInfo("资讯页收到冷却银行刷新回调");
        }else if(action.equals("com.read.lock.rightnow")){
            AppLog.logInfo("收到锁定阅读回调");

            // The read lock shows the no-show image, like the constructor's limit branch.
            lockLayout.setVisibility(View.VISIBLE);
            channelView.setVisibility(View.GONE);
            DisplayUtils.setBackground(lockLayout, AppEntry.getResourceManager().getDrawable("news_no_show"));
        }else if (action.equals("com.read.appeal.lock.rightnow")){
            AppLog.logInfo("收到锁定封禁回调");

            lockLayout.setVisibility(View.VISIBLE);
            channelView.setVisibility(View.GONE);
            // The appeal lock shows the appeal image, like the constructor's first branch.
            DisplayUtils.setBackground(lockLayout, AppEntry.getResourceManager().getDrawable("news_appeal_show"));
        }else if (action.equals("com.read.appeal.unlock.rightnow")){
            AppLog.logInfo("收到解锁封禁回调");

            // On unlock the limits are checked again, so if any limit is still reached the page
            // switches to the limit lock image instead of opening.
            boolean onLock =  AppEntry.getAdManager().isPvLimitReached() || AppEntry.getAdManager().isAdPvLimitReached() || AppEntry.getAdManager().isStartLimitReached();
            if (onLock){
                lockLayout.setVisibility(View.VISIBLE);
                channelView.setVisibility(View.GONE);
                DisplayUtils.setBackground(lockLayout, AppEntry.getResourceManager().getDrawable("news_no_show"));
            } else {
                // Channels already showing means nothing needs to change.
                if (channelView.getVisibility() == View.VISIBLE){
                    return;
                }
                lockLayout.setVisibility(View.GONE);
                channelView.setVisibility(View.VISIBLE);
                // Content is loaded only if it never was, which is the case for a page built
                // locked; the start count is incremented on that path, as in the constructor.
                if (channelView.getAdapter() == null){
                    AppEntry.getAdManager().incrementStartCount();
                    loadContent(activity.getContext());
                }
            }
        } else if (action.equals("com.refresh.user.login.rightnow")){
            // 登录成功以后触发
            AppEntry.getAccountManager().checkAppealLock();
        }else if (action.equals("com.detail.activity.rightnow")) {
            // 切换到第一个页卡，按 maxPvStart 选择地址，显示 tips 后刷新第一个页卡
            String url  = null;
            // Tab 0 is checked and the first page view is then cast to RecommendWebView, so the
            // adapter must exist and its first page must be of that type.
            setMenuChecked(0);
            // The stored maxPvStart picks the address: 60, 120 or 180 each select one fixed URL.
            // Any other value, say 90, leaves url null and only logs, and loadFirstPage below
            // still runs with that null.
            int count = PrefStore.getAdCount(getContext(), "maxPvStart");
            if(count == 60){
                url = "https://cpu.baidu.com/1002/your_app_id?scid=15118";
            } else if(count == 120){
                url = "https://cpu.baidu.com/1021/your_app_id?scid=16202";
            } else if(count == 180){
                url = "https://cpu.baidu.com/1022/your_app_id?scid=15109";
            } else {
                AppLog.logInfo("当前获取到的pv为:"+count+" 不符合60 120 180的门槛");
            }
            AppLog.logInfo("刷新页卡，显示tips，url:" + url);
            MenuPagerAdapter adapter = (MenuPagerAdapter) channelView.getAdapter();
            RecommendWebView firstPage = (RecommendWebView) adapter.pageViews.get(0);
            // tips is made visible now and hidden by a delayed task after 3000 ms; it is final so
            // the task can capture it.
            final RelativeLayout tips =  firstPage.getTips();
            tips.setVisibility(View.VISIBLE);
            TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    //对tips进行隐藏操作
                    tips.setVisibility(View.GONE);
                }
            }, 3000L);
            ((MenuPagerAdapter)channelView.getAdapter()).loadFirstPage(url);
        } else if(action.equals("com.read.num.refresh.rightnow")){
            // 阅读次数刷新时无需处理
        }
    }

    private TextView hintText;


    private ImageView iconView;

    private TextView badgeText;

    /**
     * Lock overlay shown in place of the channel menu while reading is locked.
     */
    private RelativeLayout lockLayout;
}
