/*
 * Builds the "mine" tab page. With AppConfig.debugFlag set, it inflates MineView, finds its
 * children by numeric id, and gives them click handlers that start activities, switch the main tab
 * or open dialogs; it then draws the current account. Otherwise the page only hosts a
 * RecommendWebView loading a fixed address. After construction, handleIntent is the single entry
 * point. A null intent means the tab was selected, which refreshes data, loads an ad once and may
 * show a pop dialog. Named broadcast actions either ask AccountManager for fresh gold and level or
 * redraw from its cached account.
 */
package com.news.core.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.activitys.AboutActivity;
import com.news.core.activitys.EverydayTaskActivity;
import com.news.core.activitys.IncomeActivity;
import com.news.core.activitys.MainActivity;
import com.news.core.activitys.ProblemActivity;
import com.news.core.activitys.ReadAdActivity;
import com.news.core.activitys.SignActivity;
import com.news.core.activitys.UserAgreementActivity;
import com.news.core.activitys.UserInfoActivity;
import com.news.core.activitys.WifiAdActivity;
import com.news.core.model.AccountInfo;
import com.news.core.model.AdInfo;
import com.news.core.model.ClickCallbackHolder;
import com.news.core.model.UserInfo;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.framwork.widget.RoundRectDrawable;
import com.news.core.ui.dialog.MineDialog;
import com.news.core.ui.dialog.MineClickListener;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.mine.MineView;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.TaskRunner;

public final class MinePage extends StatusLayout {

    /**
     * Kept for switchTab, the refresh calls and resource lookups; its Context is cast to Activity
     * for every page transition.
     */
    private MainActivity activity;
    private ColoredSwipeRefreshLayout refreshLayout;
    private TextView nameText;
    private ImageView avatarView;
    private RelativeLayout signLayout;
    private TextView balanceText;
    private ImageView coinIcon;
    private ImageView arrowIcon;
    private RelativeLayout userInfoLayout;
    private RelativeLayout extraLayout;
    private TextView levelText;
    /**
     * The container passed to the banner calls; adLayout wraps it and its visibility gates loadAd.
     */
    private RelativeLayout adContainer;
    private RelativeLayout adLayout;
    private RelativeLayout taskLayout;
    private TextView coinCountText;
    private TextView descText;
    private RelativeLayout redPacketLayout;
    private RelativeLayout readAdLayout;
    private TextView moneyText;

    /**
     * Every view field stays null unless the debugFlag branch runs.
     */
    public MinePage(final MainActivity activity) {
        super(activity.getContext());
        this.activity = activity;
        // loadAd, refreshUserInfo and handleIntent all touch the view fields, so they depend on
        // this branch having run; handleIntent returns at once without it.
        if (AppConfig.debugFlag) {
            //初始化页面
            MineView mineView = new MineView(activity.getContext());
            addView(mineView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            // Each lookup depends on MineView having assigned that id; a missing id leaves the
            // field null, and the later setOnClickListener or setText on it throws.
            refreshLayout = (ColoredSwipeRefreshLayout) findViewById(10001);

            nameText = (TextView) findViewById(11009);//客户名字
            avatarView = (ImageView) findViewById(11028);
            signLayout = (RelativeLayout) findViewById(11010);
            balanceText = (TextView) findViewById(11048);//未签到显示的文字
            coinIcon = (ImageView) findViewById(11050);// 签到金币icon
            arrowIcon = (ImageView) findViewById(11051);//签到箭头
            RelativeLayout goldLayout = (RelativeLayout) findViewById(11023);
            RelativeLayout moneyLayout = (RelativeLayout) findViewById(11057);
            RelativeLayout mineGoldLayout = (RelativeLayout) findViewById(11058);

            levelText = (TextView) findViewById(11049);
            adContainer = (RelativeLayout) findViewById(11031);
            adLayout = (RelativeLayout) findViewById(11039);
            taskLayout = (RelativeLayout) findViewById(11053);
            coinCountText = (TextView) findViewById(11024);// 金币数量
            descText = (TextView) findViewById(11056);//收入情况
            RelativeLayout noticeLayout = (RelativeLayout) findViewById(11001);
            RelativeLayout noticeLayouts = (RelativeLayout) findViewById(11025);
            RelativeLayout menuLayout = (RelativeLayout) findViewById(11034);
            redPacketLayout = (RelativeLayout) findViewById(11014);
            readAdLayout = (RelativeLayout) findViewById(11060);
            
            moneyText = (TextView) findViewById(11036);
            RelativeLayout problemLayout = (RelativeLayout) findViewById(11006);
            RelativeLayout updateLayout = (RelativeLayout) findViewById(11007);
            RelativeLayout aboutLayout = (RelativeLayout) findViewById(11008);
            RelativeLayout userProtocolLayout = (RelativeLayout) findViewById(11054);
            userInfoLayout = (RelativeLayout) findViewById(11019);
            extraLayout = (RelativeLayout) findViewById(11055);

            // The spinner starts off. handleIntent turns it off again when a bind, gold, level or
            // apprentice action arrives.
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Gold and level are requested separately; the page is redrawn later from the
                    // cached account, not from these calls.
                    AppEntry.getAccountManager().refreshGold(activity);
                    AppEntry.getAccountManager().refreshLevel(activity);
                }
            });
            signLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is reported before the sign page starts, so the event counts even if
                    // the launch fails.
                    AppEntry.getStatisticsManager().reportTag("QDWDD");
                    AppEntry.startActivity(SignActivity.class);
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });

            // Gold and money both open IncomeActivity with "0"; only mineGoldLayout passes "1".
            goldLayout.setOnClickListener(new OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  AppEntry.startActivity(IncomeActivity.class,"0");
                                                  ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                                              }
                                          }
            );

            moneyLayout.setOnClickListener(new OnClickListener() {
                                               @Override
                                               public void onClick(View v) {
                                            	   AppEntry.startActivity(IncomeActivity.class,"0");
                                                   ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                                               }
                                           }
            );

            mineGoldLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                	 AppEntry.startActivity(IncomeActivity.class,"1");
                     ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });

            // Reports its own tag and then hands off to the pop dialog manager; it starts no
            // activity itself.
            noticeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.getStatisticsManager().reportTag("TXZXD");
                    AppEntry.getPopDialogManager().openWithdrawal();
                }
            });

            // Both this layout and menuLayout only switch the main activity to tab 0.
            noticeLayouts.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    activity.switchTab(0);
                                                }
                                            }
            );

            menuLayout.setOnClickListener(new OnClickListener() {
                                              @Override
                                              public void onClick(View v) {
                                                  activity.switchTab(0);
                                              }
                                          }
            );

            // When wifiInfos is null the click does nothing: no toast and no navigation. A
            // missing or disabled entry shows a toast; only an enabled entry opens WifiAdActivity.
            Runnable clickRedPacketTask = new Runnable() {
                @Override
                public void run() {
                	// wifiInfos is read on every click, so a map filled after construction is
                	// still seen.
                	if(AppEntry.getAccountManager().wifiInfos != null){
                    AccountInfo accountInfo = AppEntry.getAccountManager().wifiInfos.get("ATT001_0001");
                    if (accountInfo == null || !accountInfo.success) {
                        Toast.makeText(activity.getContext(), "暂时没有红包哦", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    AppEntry.startActivity(WifiAdActivity.class,"19");
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                	}
                }
            };
            redPacketLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickRedPacketTask.run();
                }
            });
            
            Runnable clickReadAdTask = new Runnable() {
                @Override
                public void run() {
                	if(AppEntry.getAccountManager().wifiInfos != null){
                    // Same lookup as the red packet, with key "ATT400_4000". A missing or disabled
                    // entry returns silently here, with no toast.
                    AccountInfo accountInfo = AppEntry.getAccountManager().wifiInfos.get("ATT400_4000");
                    if (accountInfo == null || !accountInfo.success) {
                        return;
                    }
                    // The extra passed here is "555", against "19" for the red packet page.
                    AppEntry.startActivity(ReadAdActivity.class,"555");
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                	}
                }
            };
            readAdLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickReadAdTask.run();
                }
            });

            // Opens EverydayTaskActivity with no extra and no statistics tag.
            taskLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(EverydayTaskActivity.class);
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });
            problemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(ProblemActivity.class);
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });
            // The click has an effect only when the last check is both requested and handled.
            updateLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (AppEntry.getUpdateManager().isRequestFinish()) {
                        if (AppEntry.getUpdateManager().isHandleFinish()) {
                            AppEntry.getUpdateManager().checkUpdate();
                            AppEntry.getUpdateManager().checkShowUpdateDialog(activity.getContext(), true);
                        }
                    }
                }
            });
            aboutLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(AboutActivity.class);
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });
            userProtocolLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(UserAgreementActivity.class);
                    ((Activity) activity.getContext()).overridePendingTransition(1, 1);
                }
            });
            // userInfoLayout only becomes visible in refreshUserInfo under debug mode, so this
            // click is reachable only then.
            userInfoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppEntry.startActivity(UserInfoActivity.class);
                    ((Activity)activity.getContext()).overridePendingTransition(1, 1);
                }
            });

            // Called last, after every field above has been assigned, because it writes into most
            // of them.
            refreshUserInfo();
        } else {
            // Built with pageId -1 and position -1, so a link opened from it starts
            // DetailNewActivity with extra "-1".
            RecommendWebView webView = new RecommendWebView(getContext(), -1, -1);
            addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            webView.getView().loadUrl("http://pic.example");
        }
    }

    /**
     * Synchronized on the page, so two overlapping calls cannot both see adLayout as GONE and pick
     * twice.
     */
    private synchronized void loadAd() {
        // adLayout is made VISIBLE as soon as an ad is picked, so later calls skip picking for as
        // long as it stays visible.
        if (adLayout.getVisibility() == View.GONE) {
            // Asks for an ad config of kind 4. A null result leaves adLayout GONE, so the next tab
            // selection tries again.
            AdInfo.AdItem adInfo = AppEntry.getAdManager().pickAdConfig(4, true);
            if (adInfo != null) {
                // Shown before the branch on origin, so it is visible even when no banner is
                // rendered into it.
                adLayout.setVisibility(View.VISIBLE);
                if (adInfo.origin == 1) {
                    AppEntry.getAdManager();
                    activity.getContext();
                } else if (adInfo.origin == 2) {
                    // Origins 2 and 3 render into adContainer; any other origin leaves adLayout
                    // visible but empty.
                    AppEntry.getAdManager().showBaiduBanner((Activity) activity.getContext(), adContainer, adInfo);
                } else if (adInfo.origin == 3) {
                    AppEntry.getAdManager().showChuanshanjiaBanner((Activity) activity.getContext(), adContainer, adInfo);
                }
            } else {
                AppLog.logError("未获取到广告数据");
            }
        }
    }

    /**
     * Both tab selection and broadcasts arrive here; the base class is told first.
     */
    @Override
    public final void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // In review mode (debugFlag off) the page is only a web page and its views stay null: nothing to refresh.
        if (refreshLayout == null) {
            return;
        }
        if (intent == null) {
        	// Tab selection work is posted to the main thread because it builds a dialog and
        	// changes views.
        	TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                @Override
                public void doWork(Object... params) {
                    AppLog.logInfo("<我的>页卡点击");
                    AppEntry.getStatisticsManager().reportTag("WDYKD");
                    AppEntry.getAccountManager().refreshGold(activity);
                    AppEntry.getAccountManager().refreshLevel(activity);
                    // Runs on every tab selection, but picks a new ad only while adLayout is GONE.
                    loadAd();
                    // Asks for a pop item of kind 3. The dialog is created only when one is
                    // returned; otherwise the selection ends after the refreshes.
                    ClickCallbackHolder.PopDialogItem popDialogItem = AppEntry.getPopDialogManager().pickPopToShow(3);
                    if (popDialogItem != null) {
                        MineDialog dialog = new MineDialog(getContext());
                        dialog.show();
                        // The listener keeps both the page and the item; its click passes only the
                        // item on.
                        PopDialogClickListener clickListener = new PopDialogClickListener(MinePage.this, popDialogItem);
                        // A tap on the image goes through MineClickListener to
                        // PopDialogClickListener, which hands the item to onPopClick.
                        dialog.mineImage.setOnClickListener(new MineClickListener(dialog, clickListener));
                    }
                }
            });
        } else {
            // Each action is compared exactly; any other action does nothing.
            String action = intent.getAction();
            AppLog.logInfo("<我的>接收到广播:" + String.valueOf(action));
            // A login only asks for fresh gold and level. The redraw comes later, when a gold or
            // level action arrives.
            if (action.equals("com.refresh.user.login.rightnow")) {
                AppEntry.getAccountManager().refreshGold(activity);
                AppEntry.getAccountManager().refreshLevel(activity);
            } else if (action.equals("com.refresh.user.bind.rightnow")
                    || action.equals("com.refresh.gold.rightnow")
                    || action.equals("com.refresh.lv.rightnow")
                    || action.equals("com.refresh.user.apprentice.rightnow")) {
                // These actions mean the cached account already changed, so the spinner is stopped
                // and the page redrawn from the cache without a request.
                refreshLayout.setRefreshing(false);
                refreshUserInfo();
            } else if (action.equals("com.refresh.taskFinish.rightnow") || action.equals("com.refresh.sign.sucess.refresh.rightnow")) {
                // A finished task or sign-in asks only for gold, not level.
                AppEntry.getAccountManager().refreshGold(activity);
            }
        }
    }

    /**
     * This redraws from AccountManager.account without any network call. When account is null or
     * logged out, every field shows "——".
     */
    private void refreshUserInfo() {
        AppLog.logInfo("<我的>初始化用户信息");
        // Reads the shared account object directly. It holds whatever AccountManager last stored,
        // and this method never refetches it.
        UserInfo userInfo = AppEntry.getAccountManager().account;
        if (userInfo != null && userInfo.success) {
            TextUtils.isEmpty(userInfo.province);
            // Gold, the city text and nickname are written only when city is non-empty. With an
            // empty city those views keep their previous text, which is the MineView default on
            // the first call.
            if (!TextUtils.isEmpty(userInfo.city)) {
                AppLog.logInfo("<我的>获取金币 ： " + userInfo.gold + " " + userInfo.nickname);
                coinCountText.setText(userInfo.gold + "");
                descText.setText(userInfo.city);
                levelText.setText(userInfo.nickname);
            }

            // Both branches draw the same rounded shape with the same radius and differ only in
            // colors. sex == 1 gives half-transparent white text and a fill of white at alpha
            // 0x33; any other value gives dark gray text and opaque white.
            if (userInfo.sex == 1) {//看成是判断签到没

                balanceText.setTextColor(Color.argb(0x7f, 0xff, 0xff, 0xff));
                coinIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_sign_coin1"));
                arrowIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_arrow1"));
                // The radius scales from 40 with screen width. It goes to the first, second and
                // fourth radius pairs of the array and 0 to the third.
                float radius = DisplayUtils.scaleWidth(40);
                RoundRectDrawable drawable = DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, Color.argb(0x33, 0xff, 0xff, 0xff));
                DisplayUtils.setBackground(signLayout, drawable);
            } else {

                balanceText.setTextColor(Color.argb(0xff, 0x30, 0x30, 0x30));
                coinIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_sign_coin"));
                arrowIcon.setImageDrawable(AppEntry.getResourceManager().getDrawable("mine_arrow"));
                float radius = DisplayUtils.scaleWidth(40);
                RoundRectDrawable drawable = DisplayUtils.createCornerShadowDrawable(0, 0, new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, Color.argb(0xff, 0xff, 0xff, 0xff));
                DisplayUtils.setBackground(signLayout, drawable);
            }
            // birthday is parsed as HTML into the sign text. When it is empty, the text from the
            // previous call or the layout stays.
            if (!TextUtils.isEmpty(userInfo.birthday)) {
                balanceText.setText(Html.fromHtml(userInfo.birthday));
            }

            // With no wechat value the user counts as a guest. The name shows username, and the
            // avatar becomes the guest icon that opens the bind prompt.
            if (TextUtils.isEmpty(userInfo.wechat)) {
                nameText.setText(userInfo.username);
                avatarView.setImageDrawable(activity.getResource().getDrawable("user_icon_guest"));
                // The string "null" is stored as the avatar's tag in the guest branch only; the
                // wechat branch leaves the tag as it was.
                avatarView.setTag("null");
                avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShareHelper.showBindWeChatPrompt(activity);
                    }
                });
            } else {
                // This branch turns off clicks, but only after a guest draw has set a listener; on
                // a first draw there is no listener to disable.
                nameText.setText(userInfo.wechat);
                AppUtils.loadAvatar(activity, avatarView, userInfo.headImg, "user_icon");
                avatarView.setClickable(false);
            }
        } else {
            // Only the text fields are reset; the avatar, the sign-in colors and the listeners
            // keep what an earlier draw gave them.
            AppLog.logInfo("无账号信息");
            nameText.setText("——");
            coinCountText.setText("——");
            levelText.setText("——");
            descText.setText("——");
            balanceText.setText("——");
        }
        // The debug layouts are only ever shown here, never hidden, so once shown they stay
        // visible.
        if (AppConfig.isDebugMode()) {
            userInfoLayout.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
        }
    }
}
