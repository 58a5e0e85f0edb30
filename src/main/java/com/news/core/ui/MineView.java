/*
 * Builds the "mine" tab page. When Config.SHOW_ALL is set, the constructor adds MineLayout, looks
 * up its child views by numeric id, and wires click handlers that mostly start activities through
 * AppEntry. It then fills the views once from the cached account. Otherwise it adds only a web
 * container and leaves every view field null. After construction the page is driven through
 * onRefresh: a null intent runs the tab-selection work (data updates, ad banner, pop dialog),
 * while broadcast intents either request fresh data or redraw the views from the account through
 * initUserInfo.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.activitys.AboutActivity;
import com.news.core.activitys.AppRewardActivity;
import com.news.core.activitys.AspectantActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.IncomeActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.ProblemActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.activitys.UserAgreementActivity;
import com.news.core.activitys.UserInfoActivity;
import com.news.core.activitys.WifiAdActivity;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.GradientDrawable;
import com.news.core.framwork.ui.RefreshLayout;
import com.news.core.network.beansnew.BeanAccount;
import com.news.core.network.beansnew.BeanAdSwitch;
import com.news.core.network.beansnew.BeanPopConfig;
import com.news.core.network.beansnew.BeanWifiInfo;
import com.news.core.ui.baseparentrefresh.MineLayout;
import com.news.core.ui.dialog.AppInviteInputDialog;
import com.news.core.ui.dialog.AppMinePopDialog;
import com.news.core.ui.dialog.WXHelper;
import com.news.core.utils.IOUtil;
import com.news.core.utils.LogUtil;
import com.news.core.utils.ThreadLoader;

/****************************
 * 包名：com.news.core.ui
 * 描述：”我的“
 ****************************/
public class MineView extends BaseView {

    /**
     * Host activity, kept for the view's lifetime. Its getContext() is cast to Activity for page
     * transitions and banner display, and the activity itself is passed to the account manager and
     * WXHelper.
     */
    private MainActivity activity;
    private RefreshLayout refreshLayout;
    private TextView nameText;
    private ImageView userIcon;
    /**
     * Sign-in area; initUserInfo restyles this layout and the text and two images below according
     * to account.signStatus.
     */
    private RelativeLayout coindetialLayout;
    private TextView coindetialText;
    private ImageView coindetialImg;
    private ImageView coindetialImg1_id;
    private TextView moneyText;
    /**
     * Container that receives the banner view in adLogic.
     */
    private RelativeLayout adLayout;
    /**
     * While this stays GONE, adLogic keeps trying to load a banner; once made visible, adLogic
     * does nothing on later calls.
     */
    private RelativeLayout bodyLayout;
    private TextView inviteCodeTxt;
    private TextView copyTxt;
    private RelativeLayout wxShareLayout;
    private RelativeLayout friendShareLayout;
    private RelativeLayout saomaLayout;
    private RelativeLayout inviteViewLayout;
    private TextView vipLvTxt;
    private TextView coinTxt;
    private TextView smallMoneyText;
    /**
     * Opens WifiAdActivity only when the cached wifi info for a fixed key reports success.
     */
    private RelativeLayout bindLayout;
    private TextView vipTipsText;
    private TextView readLevelNameText;
    /**
     * Hidden by default in the layout as far as this class goes; initUserInfo makes it and line10
     * visible only when Config.LOG_OPEN is set.
     */
    private RelativeLayout settingLayout;
    private RelativeLayout line10;

    /**
     * Field lookups and listeners exist only in the SHOW_ALL branch. Later code that touches the
     * view fields runs from that branch or after a null check on refreshLayout or bodyLayout.
     */
    public MineView(MainActivity activity) {
        super(activity.getContext());
        this.activity = activity;

        if(Config.SHOW_ALL){
            MineLayout layout = new MineLayout(activity.getContext());
            // Must be added before the findViewById calls below, which search this view's own
            // children for the ids.
            addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            //下拉刷新
            refreshLayout = (RefreshLayout) findViewById(10001);
            //昵称
            nameText = (TextView) findViewById(11009);
            //头像
            userIcon = (ImageView) findViewById(11028);
            //签到
            coindetialLayout = (RelativeLayout) findViewById(11010);
            coindetialText = (TextView) findViewById(11048);
            coindetialImg = (ImageView) findViewById(11050);
            coindetialImg1_id = (ImageView) findViewById(11051);
            //收入
            RelativeLayout incomeLayout = (RelativeLayout) findViewById(11023);
            // Both incomeLayout and this tile open IncomeActivity with "0"; only the total tile
            // passes "1".
            RelativeLayout incomeTodayLayout = (RelativeLayout) findViewById(11057);
            RelativeLayout incomeTotalLayout = (RelativeLayout) findViewById(11058);
            moneyText = (TextView) findViewById(11049);
            //提现
            RelativeLayout rewardLayout = (RelativeLayout) findViewById(11038);

            //广告
            adLayout = (RelativeLayout) findViewById(11031);
            bodyLayout = (RelativeLayout) findViewById(11039);
            inviteCodeTxt = (TextView) findViewById(11043);
            copyTxt = (TextView) findViewById(11044);
            wxShareLayout = (RelativeLayout) findViewById(11045);
            friendShareLayout = (RelativeLayout) findViewById(11046);
            saomaLayout = (RelativeLayout) findViewById(11047);
            inviteViewLayout = (RelativeLayout) findViewById(11053);
            //刷新的
            vipLvTxt = (TextView) findViewById(11022);
            coinTxt = (TextView) findViewById(11024);
            smallMoneyText = (TextView) findViewById(11056);
            RelativeLayout appealLayout = (RelativeLayout) findViewById(11001);
            RelativeLayout apprenticeLayout = (RelativeLayout) findViewById(11025);
            RelativeLayout rewardLayout2 = (RelativeLayout) findViewById(11032);
            RelativeLayout welfareLayout = (RelativeLayout) findViewById(11034);

            bindLayout = (RelativeLayout) findViewById(11014);
            vipTipsText = (TextView) findViewById(11035);
            readLevelNameText = (TextView) findViewById(11036);
            //底部
            //问题反馈
            RelativeLayout problemLayout = (RelativeLayout) findViewById(11006);
            RelativeLayout updateLayout = (RelativeLayout) findViewById(11007);
            RelativeLayout aboutLayout = (RelativeLayout) findViewById(11008);
            RelativeLayout agreementLayout = (RelativeLayout) findViewById(11054);

            settingLayout = (RelativeLayout) findViewById(11019);
            line10 = (RelativeLayout) findViewById(11055);

            // Starts with no spinner; it is switched off again in onRefresh when one of the redraw
            // broadcasts arrives.
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Only requests fresh gold and read level. The redraw happens later in
                    // onRefresh when a matching refresh broadcast is received, not in this
                    // callback.
                    AppEntry.getAccountManager().updateGold(activity);
                    AppEntry.getAccountManager().updateReadLv(activity);
                }
            });

            //提现
            rewardLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the same AppRewardActivity as rewardLayout2 further down.
                    AppEntry.startActivity(AppRewardActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //签到
            coindetialLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stats event is recorded before navigation, so a tap counts even if the
                    // activity fails to open.
                    AppEntry.getStatisticsManager().stats("QDWDD");
                    AppEntry.startActivity(SignActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //收入
            incomeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(IncomeActivity.class,"0");
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            incomeTodayLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(IncomeActivity.class,"0");
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            incomeTotalLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "1" is the only argument that differs from the other two income tiles, which
                    // pass "0".
                    AppEntry.startActivity(IncomeActivity.class,"1");
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //申诉
            appealLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.getStatisticsManager().stats("TXZXD");
                    // Records a stats event, then asks the pop dialog manager for the appeal
                    // query; no activity is started here.
                    AppEntry.getPopDialogManager().queryAppeal();
                }
            });
            //师徒邀请
            apprenticeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the share tiles below, this does not check account.wechat first.
                    WXHelper.shareApprentice(activity);
                }
            });
            //奖励
            rewardLayout2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(AppRewardActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //福利
            welfareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Switches within MainActivity instead of starting a new activity, so there is
                    // no transition override.
                    activity.jumpWelfareView(0);
                }
            });
            //红包
            bindLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When wifiInfos is null, the tap does nothing at all: no activity opens and
                    // no toast appears.
                    if (AppEntry.getAccountManager().wifiInfos != null){
                        // Looked up by a fixed key; a missing entry or one with success false
                        // shows a toast instead of opening the page.
                        BeanWifiInfo wifiInfo = AppEntry.getAccountManager().wifiInfos.get("ATT001_0001");
                        if (wifiInfo != null && wifiInfo.success){
                            AppEntry.startActivity(WifiAdActivity.class, "19");
                            ((Activity)activity.getContext()).overridePendingTransition(1,1);
                        }else {
                            Toast.makeText(activity.getContext(),"暂时没有红包哦",Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
            //保存数据 分享到粘贴板
            copyTxt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accounts with an empty wechat field are sent to WXHelper.gotoWX first; the
                    // two share tiles below use the same guard.
                    if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)){
                        WXHelper.gotoWX(activity);
                    }else {
                        LogUtil.info("分享到粘贴板");
                        ClipboardManager clipboardManager = (ClipboardManager)activity.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        // Copies the account's invite code as plain text under the label "text";
                        // the toast confirms the copy.
                        ClipData data = ClipData.newPlainText("text",AppEntry.getAccountManager().getAccount().incode);
                        clipboardManager.setPrimaryClip(data);
                        Toast.makeText(activity.getContext(),"复制成功",Toast.LENGTH_SHORT).show();
                    }
                }
            });
            //微信分享
            wxShareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)){
                        WXHelper.gotoWX(activity);
                    }else {
                        // This tile and friendShareLayout differ only in the second argument, 2
                        // here and 1 there.
                        WXHelper.share(activity, 2,0);
                    }
                }
            });
            friendShareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)){
                        WXHelper.gotoWX(activity);
                    }else {
                        WXHelper.share(activity, 1,0);
                    }
                }
            });

            // Opens AspectantActivity with no account check.
            saomaLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(AspectantActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });

            //邀请任务
            inviteViewLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppEntry.startActivity(EverydayTaskActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //底部
            //问题反馈
            problemLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(ProblemActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //版本更新
            updateLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap is ignored unless the update manager reports both its request and its
                    // handling finished. When both are true it checks for an update again and asks
                    // to show the dialog, passing true.
                    if (AppEntry.getUpdateManager().isRequestFinish() && AppEntry.getUpdateManager().isHandleFinish()){
                        AppEntry.getUpdateManager().checkUpdate();
                        AppEntry.getUpdateManager().checkShowUpdateDialog(activity.getContext(), true);
                    }
                }
            });
            //关于我们
            aboutLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(AboutActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });
            //用户协议
            agreementLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(UserAgreementActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });

            settingLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reachable only after initUserInfo has made settingLayout visible under
                    // Config.LOG_OPEN.
                    AppEntry.startActivity(UserInfoActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1,1);
                }
            });

            // First fill from whatever account is cached now; later fills come from the broadcast
            // branch of onRefresh.
            initUserInfo();
        }else {
            // Fallback page: a web container loading a fixed address, with no listeners or account
            // data.
            NewsContainerView newsContainerView = new NewsContainerView(getContext(),LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            addView(newsContainerView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            newsContainerView.getView().loadUrl("http://home.newsapp.example");
        }
    }

    /**
     * Synchronized on this view. While bodyLayout is GONE it asks AdManager.show(4) for a config.
     * A null config keeps bodyLayout GONE, so the next tab selection retries. A non-null config
     * makes the body visible for good. Origin 1 or 2 selects one of two banner routines; any other
     * origin leaves the body visible with no banner.
     */
    private synchronized void adLogic() {
        if (bodyLayout != null && bodyLayout.getVisibility() == View.GONE){
            BeanAdSwitch.AdConfig config = AppEntry.getAdManager().show(4);
            if (config != null){
                bodyLayout.setVisibility(View.VISIBLE);
                if (config.origin  == 1){
                    AppEntry.getAdManager().showTencentBanner((Activity)activity.getContext(), adLayout, config);
                }else if (config.origin == 2 ) {
                    AppEntry.getAdManager().showBaiduBanner((Activity)activity.getContext(), adLayout, config);
                }
            }else {
                LogUtil.error("未获取到广告数据");
            }
        }
    }

    /**
     * The base class handles the intent first. Here a null intent means tab selection, and a
     * non-null intent is dispatched on its action string.
     */
    @Override
    public void onRefresh(Intent intent) {
        super.onRefresh(intent);
        if (intent == null){
            // Each tab selection records a stat, requests gold and read level, tries the banner
            // and may show the pop dialog. This runs as a ThreadLoader task because the last two
            // steps touch views and open a dialog.
            ThreadLoader.runOnUiThread(new ThreadLoader.ThreadTask() {
                @Override
                public void doInBackground(Object... params) throws Exception {
                    LogUtil.info("<我的>页卡点击");
                    AppEntry.getStatisticsManager().stats("WDYKD");
                    AppEntry.getAccountManager().updateGold(activity);
                    AppEntry.getAccountManager().updateReadLv(activity);
                    adLogic();
                    showMinePop();
                }
            });
        }else {
            String action = intent.getAction();
            LogUtil.info("<我的>接收到广播:"+action);
            // Login only requests fresh data; the redraw waits for the gold or level broadcasts
            // handled in the next branch.
            if (action.equals("com.refresh.user.login.rightnow")){
                AppEntry.getAccountManager().updateGold(activity);
                AppEntry.getAccountManager().updateReadLv(activity);
            }else if (action.equals("com.refresh.user.bind.rightnow")||
                    action.equals("com.refresh.gold.rightnow")||
                    action.equals("com.refresh.lv.rightnow") ||
                    action.equals("com.refresh.user.apprentice.rightnow")){
                // Redraws only when the native page was built, since refreshLayout is null in the
                // web-container case. It also stops any pull-to-refresh spinner.
                if (refreshLayout != null){
                    refreshLayout.setRefreshing(false);
                    initUserInfo();
                }
            }else if (action.equals("com.refresh.taskFinish.rightnow")||
                    action.equals("com.refresh.sign.sucess.refresh.rightnow")){
                // Task completion and sign success refresh gold only, not the read level.
                AppEntry.getAccountManager().updateGold(activity);
            }
        }
    }

    /**
     * Reads the cached account and writes it into the views. The level texts are written only when
     * readLv is non-empty, and the coin and money texts only when changeMoney is non-empty, so
     * otherwise the earlier text (possibly "——") stays.
     */
    private void initUserInfo() {
        LogUtil.info("<我的>初始化用户信息");
        final BeanAccount account = AppEntry.getAccountManager().getAccount();
        if (account != null && account.success){
            if (!TextUtils.isEmpty(account.readLv)){
                vipLvTxt.setText(account.vipLv);
                vipTipsText.setText(account.vipDes);
            }

            if (!TextUtils.isEmpty(account.changeMoney)){
                LogUtil.info("<我的>获取金币 ： "+account.gold+" " + account.money);
                coinTxt.setText(""+account.gold);
                smallMoneyText.setText(account.changeMoney);
                moneyText.setText(account.money);
            }

            // signStatus 1 gives text at alpha 127 over a fill at alpha 51 with the "1" drawables.
            // Any other value gives opaque dark-grey text on opaque white with the plain
            // drawables. Both cases build the same shape with corner radius calculationX(40); only
            // the fill colour differs.
            if (account.signStatus == 1){
                coindetialText.setTextColor(Color.argb(127,255,255,255));
                coindetialImg.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_sign_coin1"));
                coindetialImg1_id.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_arrow1"));

                float corner = GeometryHelper.calculationX(40);
                GradientDrawable graDrawable = GeometryHelper.createRectangle(0, 0, new float[]{corner,corner,0,0,0,0,corner,corner},Color.argb(51,255,255,255));
                GeometryHelper.setBackground(coindetialLayout,graDrawable);

            }else {
                coindetialText.setTextColor(Color.argb(255,48,48,48));
                coindetialImg.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_sign_coin"));
                coindetialImg1_id.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_arrow"));

                float corner = GeometryHelper.calculationX(40);
                GradientDrawable graDrawable = GeometryHelper.createRectangle(0, 0, new float[]{corner,corner,0,0,0,0,corner,corner},Color.argb(255,255,255,255));
                GeometryHelper.setBackground(coindetialLayout,graDrawable);

            }
            // Parsed as HTML so markup in signDesc styles the text. An empty signDesc keeps the
            // previous text.
            if (!TextUtils.isEmpty(account.signDesc)){
                coindetialText.setText(Html.fromHtml(account.signDesc));
            }
            // An empty wechat field marks a guest: username, guest icon, the tag "null", and a tap
            // on the icon goes to gotoWX.
            if (TextUtils.isEmpty(account.wechat)){
                nameText.setText(account.username);
                userIcon.setImageDrawable(activity.getResource().getDrawable("user_icon_guest"));
                userIcon.setTag("null");
                userIcon.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WXHelper.gotoWX(activity);
                    }
                });
            }else {
                nameText.setText(account.wechat);
                IOUtil.loadIcon(activity, userIcon, account.headImg, "user_icon");
                // The guest click listener set in an earlier call is not removed; making the icon
                // non-clickable is what stops taps from reaching it once wechat is set.
                userIcon.setClickable(false);
            }

            // Invite code falls back to "——" when empty, matching the placeholders used for a
            // missing account.
            if (!TextUtils.isEmpty(account.incode)){
                inviteCodeTxt.setText(account.incode);
            }else {
                inviteCodeTxt.setText("——");
            }
        }else {
            // readLevelNameText and inviteCodeTxt are left untouched when there is no valid
            // account.
            LogUtil.info("无账号信息");
            nameText.setText("——");
            vipLvTxt.setText("——");
            coinTxt.setText("——");
            moneyText.setText("——");
            smallMoneyText.setText("——");
            vipTipsText.setText("——");
            coindetialText.setText("——");
        }

        // Only ever shows these two views; nothing here hides them again when LOG_OPEN is off.
        if (Config.LOG_OPEN){
            settingLayout.setVisibility(VISIBLE);
            line10.setVisibility(VISIBLE);
        }
    }

    /**
     * 输入邀请码拜师
     */
    private void imApprentice() {
        // Requires a non-empty wechat field. Then master > 0 means a master is already bound and
        // only a toast is shown. Otherwise the input dialog opens, and the confirmed code goes to
        // the account manager's apprentice call.
        if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)){
            WXHelper.gotoWX(activity);
        }else {
            if (AppEntry.getAccountManager().getAccount().master > 0){
                Toast.makeText(activity.getContext(),"您已绑定",Toast.LENGTH_SHORT).show();
            }else {
                AppInviteInputDialog dialog = new AppInviteInputDialog(getContext());
                dialog.show();
                // The listener is attached after show(), so it is in place before the user can
                // confirm.
                dialog.setOnInviteListener(new AppInviteInputDialog.OnInviteLintener() {
                    @Override
                    public void confirm(String incode) {
                        LogUtil.info("拜师，邀请码:"+incode);
                        AppEntry.getAccountManager().apprentice(activity,incode);
                    }
                });
            }
        }
    }

    public void showMinePop() {
        // popShow(3) yields a config or null. Null means no dialog. The config is final so the
        // click handler can report that same config through popClick.
        final BeanPopConfig.PopConfig config = AppEntry.getPopDialogManager().popShow(3);
        if (config != null){
            AppMinePopDialog dialog = new AppMinePopDialog(getContext());
            dialog.show();
            dialog.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    AppEntry.getPopDialogManager().popClick(config);
                }
            });
        }
    }

}
