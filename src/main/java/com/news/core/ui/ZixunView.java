/*
 * Builds the news tab. It wraps a ToutiaoLayout and finds its channel menu, bank, sign and title
 * views by numeric ID. At construction it shows either the channel menu or a blocking image,
 * depending on the account lock flag and the ad manager's limits. initData keeps rescheduling
 * itself until NewsManager reports news pulled, then installs a MenuAdapter. onRefresh reacts to
 * broadcast actions by swapping the menu and the blocking image or by updating the corner read
 * count. The adapter on menu is the shared state: release, refreshWeb, setMenuChecked and initNum
 * do nothing until it exists.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.HotWordActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.HorizontalScrollMenu;
import com.news.core.news.NewsManager;
import com.news.core.ui.baseparent.ToutiaoLayout;
import com.news.core.utils.LogUtil;
import com.news.core.utils.SpUtil;
import com.news.core.utils.ThreadLoader;

/** 资讯页 */
public class ZixunView extends BaseView {

    /**
     * Kept so callbacks that run after construction, such as the unlock branch in onRefresh, can
     * reach the activity's context for initData.
     */
    private MainActivity activity;
    private ImageView signImg, bankReceiveTxt, titleImg;
    private TextView bankCoinText, bankTimeTxt;
    private RelativeLayout bankLayout, noLookLayout;
    private boolean hasCutDown;
    private HorizontalScrollMenu menu;

    public ZixunView(final MainActivity activity) {
        super(activity.getContext());
        this.activity = activity;
        RelativeLayout newsTotalLayout = new ToutiaoLayout(activity.getContext());
        addView(newsTotalLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These IDs must match the ones ToutiaoLayout assigns to its children. The lookups work
        // only because the layout was added as a child just above, so they must stay after
        // addView.
        menu = (HorizontalScrollMenu) findViewById(20001);
        bankLayout = (RelativeLayout) findViewById(20005);
        noLookLayout = (RelativeLayout) findViewById(20007);
        bankCoinText = (TextView) findViewById(20008);
        signImg = (ImageView) findViewById(20006);
        bankReceiveTxt = (ImageView) findViewById(20003);
        bankTimeTxt = (TextView) findViewById(20004);
        titleImg = (ImageView) findViewById(20009);
        menu.setOnClickChannelListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(), "点击了+号", Toast.LENGTH_SHORT).show();
            }
        });
        // Returns the remaining read count of the selected channel, looked up in
        // beanReadNum.readNums by the adapter's channel id. It falls back to 0 when SHOW_ALL is
        // off, no adapter is installed yet, or the counts were not pulled; the incoming num is not
        // used.
        menu.setRefreshNumListener(new HorizontalScrollMenu.NumListener() {
            @Override
            public int refresh(int num) {
                int readNum = 0;
                if (Config.SHOW_ALL && menu.getAdapter() != null && AppEntry.getNewsManager().pullReadNumSuccess) {
                    int id = ((MenuAdapter) menu.getAdapter()).getId();
                    readNum = AppEntry.getNewsManager().beanReadNum.readNums.get(id).residueNum;
                    LogUtil.info("<资讯页>获取当前页卡的ID = " + id + " 获取到的数字 = " + readNum);
                } else {
                    LogUtil.error("<资讯页>拉取阅读数字失败，不刷新右上角阅读次数");
                }
                return readNum;
            }
        });
        // 账户被封
        if (SpUtil.getFirst(getContext(), "appealLock" + AppEntry.getAccountManager().getMid(), false)) {
            noLookLayout.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
            GeometryHelper.setBackground(noLookLayout, AppEntry.getResourceManager().getDrawable("news_appeal_show"));

        } else if (AppEntry.getAdManager().isMaxStart() || AppEntry.getAdManager().isPvMax() || AppEntry.getAdManager().isAdPvMax()) {
            noLookLayout.setVisibility(View.VISIBLE);
            menu.setVisibility(View.GONE);
            GeometryHelper.setBackground(noLookLayout, AppEntry.getResourceManager().getDrawable("news_no_show"));
        } else {
            noLookLayout.setVisibility(View.GONE);
            menu.setVisibility(View.VISIBLE);
            AppEntry.getAdManager().addStart();
            initData(activity.getContext());
        }

        // The bank, sign and title views each open their own activity through AppEntry. The sign
        // tap also records a statistic first. Each handler casts the activity's context to
        // Activity to set the transition, so that context has to be an Activity.
        bankLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppEntry.startActivity(EverydayTaskActivity.class);
                ((Activity) activity.getContext()).overridePendingTransition(1, 1);
            }
        });

        signImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // 统计：签到按钮 点击
                AppEntry.getStatisticsManager().stats("QDAND");

                AppEntry.startActivity(SignActivity.class);
                ((Activity) activity.getContext()).overridePendingTransition(1, 1);
            }
        });
        titleImg.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppEntry.startActivity(HotWordActivity.class);
                ((Activity) activity.getContext()).overridePendingTransition(1, 1);
            }
        });

        // 已登录时拉取阅读数字
        if (AppEntry.getAccountManager().getMid() != 0) {
            // Read counts are fetched only for a logged-in account (mid not 0). Their arrival is
            // observed later through pullReadNumSuccess and beanReadNum, both here and in initNum.
            AppEntry.getNewsManager().pullNum();
        }

        // SHOW_ALL gates all three entry points. The listeners above are attached either way, but
        // hidden views cannot be tapped.
        if (Config.SHOW_ALL) {
            signImg.setVisibility(View.VISIBLE);
            titleImg.setVisibility(View.VISIBLE);
            bankLayout.setVisibility(View.VISIBLE);
        } else {
            signImg.setVisibility(View.GONE);
            titleImg.setVisibility(View.GONE);
            bankLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Retry from the fail view: asks NewsManager for a fresh pull, then re-enters initData. While
     * that request is unfinished, initData shows loading and keeps rescheduling.
     */
    @Override
    public void onFailClickListener() {
        super.onFailClickListener();
        AppEntry.getNewsManager().pull();
        initData(getContext());
    }

    /**
     * Three outcomes. If news is pulled, the adapter is installed. If the request is still
     * running, loading is shown and this method is queued again through ThreadLoader with a delay
     * of 1000. If the request finished without success, the fail view is shown and
     * onFailClickListener restarts the cycle.
     */
    private void initData(final Context context) {
        NewsManager newsManager = AppEntry.getNewsManager();
        if (newsManager.pullSuccess) {
            hideProgress();
            menu.setAdapter(new MenuAdapter(context, newsManager.news.news));
        } else {
            if (!newsManager.requestFinish) {
                showLoading();
                ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                    @Override
                    public void doInBackground(Object... params) throws Exception {
                        initData(context);
                    }
                }, 1000);
            } else {
                showFail();
            }
        }
    }

    /**
     * Forwards release to the adapter. It does nothing if data never loaded.
     */
    public void release() {
        if (menu.getAdapter() != null) {
            ((MenuAdapter) menu.getAdapter()).release();
        }
    }

    /**
     * The appeal status is re-queried on every call. Web content and read counts are reloaded only
     * when the menu is both installed and visible, so nothing reloads behind a blocking image.
     */
    public void refreshWeb() {
        AppEntry.getAccountManager().queryAppeal();
        if (menu.getAdapter() != null && menu.getVisibility() == View.VISIBLE) {
            ((MenuAdapter) menu.getAdapter()).refreshWeb();
            AppEntry.getNewsManager().pullNum();
        }

    }

    /** 设置当前被选中的频道 */
    public void setMenuChecked(int position) {
        // Calls made before the adapter exists are dropped, not remembered, so a position chosen
        // during loading has to be set again later.
        if (menu.getAdapter() != null) {
            menu.setChecked(position);
        }
    }

    @Override
    public void onRefresh(Intent intent) {
        // A null intent means a plain refresh: re-query the appeal state and update the corner
        // count. Otherwise the action string selects the reaction.
        if (intent == null) {
            AppEntry.getAccountManager().queryAppeal();
            initNum();
        } else {
            String action = intent.getAction();
            // Only logged on this view; no state changes.
            if (action.equals("com.refresh.coolingBanks.rightnow")) {
                LogUtil.info("资讯页收到冷却银行刷新回调");

            } else if (action.equals("com.read.lock.rightnow")) {
                LogUtil.info("收到锁定阅读回调");
                noLookLayout.setVisibility(View.VISIBLE);
                menu.setVisibility(View.GONE);
                GeometryHelper.setBackground(noLookLayout, AppEntry.getResourceManager().getDrawable("news_no_show"));

            } else if (action.equals("com.read.appeal.lock.rightnow")) {
                LogUtil.info("收到锁定封禁回调");
                noLookLayout.setVisibility(View.VISIBLE);
                menu.setVisibility(View.GONE);
                GeometryHelper.setBackground(noLookLayout, AppEntry.getResourceManager().getDrawable("news_appeal_show"));

            } else if (action.equals("com.read.appeal.unlock.rightnow")) {
                LogUtil.info("收到解锁封禁回调");
                // Unlocking does not bypass the ad limits, which are checked again first. The menu
                // is reshown only if it was hidden. Data is loaded and addStart counted only when
                // no adapter exists yet, so a menu loaded before the lock is neither rebuilt nor
                // counted twice.
                if (AppEntry.getAdManager().isMaxStart() || AppEntry.getAdManager().isPvMax() || AppEntry.getAdManager().isAdPvMax()) {
                    noLookLayout.setVisibility(View.VISIBLE);
                    menu.setVisibility(View.GONE);
                    GeometryHelper.setBackground(noLookLayout, AppEntry.getResourceManager().getDrawable("news_no_show"));
                } else if (menu.getVisibility() != View.VISIBLE) {
                    noLookLayout.setVisibility(View.GONE);
                    menu.setVisibility(View.VISIBLE);
                    if (menu.getAdapter() == null) {
                        AppEntry.getAdManager().addStart();
                        initData(activity.getContext());
                    }
                }

            } else if (action.equals("com.refresh.user.login.rightnow")) { // 登录回调，刷新封禁

                // Re-queries the appeal status for the account that just logged in.
                AppEntry.getAccountManager().queryAppeal();

            } else if (action.equals("com.detail.activity.rightnow")) {

            } else if (action.equals("com.read.num.refresh.rightnow")) { // 首页资讯阅读次数刷新回调
                initNum();
            }

        }
    }

    /** 初始化阅读数字 */
    private void initNum() {
        // Uses the same guard and lookup as the refresh listener, but pushes the count into the
        // menu through updateCurrentNum instead of returning it.
        if (Config.SHOW_ALL && menu.getAdapter() != null && AppEntry.getNewsManager().pullReadNumSuccess) {
            int id = ((MenuAdapter) menu.getAdapter()).getId();
            int readNum = AppEntry.getNewsManager().beanReadNum.readNums.get(id).residueNum;
            LogUtil.info("<资讯页>获取当前页卡的ID = " + id + " 获取到的数字 = " + readNum);
            menu.updateCurrentNum(readNum);
        }
    }

}
