/*
 * Builds the welfare and invite screen. With AppConfig.debugFlag set, it adds an InvitePanel with
 * two tabs, and puts an invite web view and a RankingPage in one shared container. Otherwise it
 * shows only a RecommendWebView loading a fixed address. menuState records the selected tab (1 for
 * invite, 2 for ranking) and decides what pull-to-refresh reloads and where handleIntent forwards.
 * handleIntent refreshes the invite code and the rankAwaken count from the account manager, and
 * passes intents to the ranking page while its tab is active. Most click handlers clear
 * ShareHelper.shareTask before they act.
 */
package com.news.core.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.CloseableDialog;
import com.news.core.framwork.widget.ColoredSwipeRefreshLayout;
import com.news.core.model.UserInfo;
import com.news.core.ui.dialog.ShareHelper;
import com.news.core.ui.mine.DrawablePanel;
import com.news.core.ui.mine.InvitePanel;
import com.news.core.ui.mine.WelfareTipsPanel;
import com.news.core.ui.page.InviteWebView;
import com.news.core.util.AppLog;

public final class WelfarePage extends StatusLayout {
    private BaseActivity activity;
    private InviteWebView inviteView;
    /**
     * Gets a null intent each time its tab is selected, and the intents this page receives while
     * menuState is 2.
     */
    private RankingPage rankingView;

    private RelativeLayout inviteCodeLayout;
    private ImageView inviteCodeCopy;
    private TextView inviteCodeText;

    private RelativeLayout inviteButton;

    private RelativeLayout awardTab;
    private RelativeLayout rewardTab;

    private TextView awardTabText;
    private TextView rewardTabText;
    private TextView awardIndicatorText;
    private TextView rewardIndicatorText;

    private TextView awardIndicator;
    private TextView rewardIndicator;

    private RelativeLayout rankingContainer;
    private ColoredSwipeRefreshLayout refreshLayout;

    /**
     * Stays 0 until the first setBtnClick. After that, 1 means the invite tab is shown and 2 means
     * the ranking tab is shown.
     */
    private int menuState;

    public WelfarePage(final BaseActivity activity){
        super(activity.getContext());
        this.activity=activity;

        // Every view field of this class is assigned only inside this branch.
        if(AppConfig.debugFlag){
            InvitePanel panel = new InvitePanel(activity.getContext());
            addView(panel,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            // These IDs must match views inside the InvitePanel just added, since findViewById
            // searches only this page's tree.
            refreshLayout=(ColoredSwipeRefreshLayout)findViewById(10001);
            inviteCodeText =(TextView)findViewById(20002);

            inviteCodeLayout=(RelativeLayout)findViewById(20024);
            inviteCodeCopy =(ImageView)findViewById(20021);
            inviteButton =(RelativeLayout)findViewById(20006);

            rankingContainer =(RelativeLayout)findViewById(20007);

            awardTab =(RelativeLayout)findViewById(20008);
            awardTabText =(TextView)findViewById(20009);
            awardIndicatorText =(TextView)findViewById(20011);
            awardIndicator =(TextView)findViewById(20011);
            rewardTab =(RelativeLayout)findViewById(20012);
            rewardTabText =(TextView)findViewById(20013);
            rewardIndicatorText =(TextView)findViewById(20014);
            rewardIndicator =(TextView)findViewById(20015);

            inviteView = new InviteWebView(activity.getContext());
            rankingView = new RankingPage(activity);
            // Both children fill the same container; setBtnClick makes one VISIBLE and the other
            // GONE.
            rankingContainer.addView(inviteView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            rankingContainer.addView(rankingView,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);

            inviteView.setInviteCallback(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTask=null;
                    ShareHelper.showShareDialog(activity);
                }
            });

            inviteView.setRewardDesCallback(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTask=null;
                    showRewardRules();
                }
            });

            // Starts with no spinner. handleIntent also clears it on each call, which ends a
            // pull-to-refresh once any broadcast arrives.
            refreshLayout.setRefreshing(false);
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    ShareHelper.shareTask=null;
                    // Every pull refreshes rankAwaken, then reloads the active tab's content: the
                    // invite friends list for 1 and the ranking for 2.
                    AppEntry.getAccountManager().refreshRankAwaken(activity);
                    if(menuState==1){
                        inviteView.loadInviteFriends(true);
                    }else if(menuState==2){
                        AppEntry.getAccountManager().refreshRanking(activity);
                    }else if(menuState==3){
                        AppEntry.getAccountManager().refreshAwaken(activity,1);
                    }
                }
            });



            inviteCodeCopy.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTask=null;
                    showInviteRules();
                }
            });

            // A GONE view receives no clicks, so showInviteRules is not reached from this icon
            // while it stays hidden.
            inviteCodeCopy.setVisibility(View.GONE);

            inviteCodeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copying needs a logged-in account with WeChat bound. When
                    // startLoginIfLoggedOut returns true, or the WeChat name is empty, the
                    // matching prompt is shown and the click ends there.
                    if(ShareHelper.startLoginIfLoggedOut(activity)){
                        return;
                    }
                    if(TextUtils.isEmpty(AppEntry.getAccountManager().account.wechat)){
                        ShareHelper.showBindWeChatPrompt(activity);
                        return;
                    }
                    AppLog.logInfo("分享到粘贴板");
                    // The plain-text clip holds only the invite code, without the " (点击复制)" suffix
                    // shown on screen.
                    ClipboardManager clipboard = (ClipboardManager)activity.getContext().getSystemService(Context. CLIPBOARD_SERVICE );
                    ClipData clip = ClipData.newPlainText( "text" ,AppEntry.getAccountManager().account.inviteCode );
                    clipboard.setPrimaryClip(clip);
                    Toast.makeText(activity.getContext(), "邀请码已复制", Toast.LENGTH_SHORT).show();
                }
            });



            inviteButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTask=null;
                    ShareHelper.showShareDialog(activity);
                }
            });

            awardTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTask=null;
                    // Clicking the tab that is already active does nothing, so its views are not
                    // reset.
                    if(menuState!=1){
                        setBtnClick(awardTab);
                    }
                }
            });
            rewardTab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShareHelper.shareTask=null;
                    if(menuState!=2){
                        setBtnClick(rewardTab);
                    }
                }
            });
            // Selects the invite tab at start, which sets menuState to 1.
            setBtnClick(awardTab);

            return;
        }

        // Both type and id are passed as -1 here, whereas VideoPage passes a news item's type and
        // id.
        RecommendWebView webView = new RecommendWebView(getContext(),-1, -1);
        addView(webView,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getView().loadUrl("http://invite.example");
    }

    private void showRewardRules(){
        AppLog.logInfo("展示奖励计算规则弹窗");
        // Each call builds a new dialog holding a DrawablePanel for "welfare_award_calculation".
        new CloseableDialog(getContext()).addContent(new DrawablePanel(getContext(),"welfare_award_calculation")).show();
    }

    private void showInviteRules(){
        AppLog.logInfo("展示邀请规则弹窗");
        new CloseableDialog(getContext()).addContent(new WelfareTipsPanel(getContext())).show();
    }

    /**
     * Index 0 selects the invite tab; 1 (ranking) and 2 (wake list) select the friends tab. Other
     * values are ignored, and choosing the current tab does nothing.
     */
    public void setMenuChecked(int index){
        // shareTask is cleared even when the index is ignored or the tab is already selected.
        ShareHelper.shareTask=null;
        if(index == 0){
            if(menuState!=1) {
                setBtnClick(awardTab);
            }
        }else if(index == 1 || index == 2){
            if(menuState!=2) {
                setBtnClick(rewardTab);
            }
        }
    }

    private void refreshInviteInfo(){
        UserInfo user = AppEntry.getAccountManager().account;
        // The code stays masked until an account has bound WeChat, matching the copy handler's check.
        if(user == null || TextUtils.isEmpty(user.wechat)){
            inviteCodeText.setText("********");
        }else{
            inviteCodeText.setText(user.inviteCode +" (点击复制)");
        }

        // Passes false here, while pull-to-refresh on the invite tab passes true.
        inviteView.loadInviteFriends(false);
    }

    private void setBtnClick(RelativeLayout btn) {
        // Tabs are told apart by view ID: 20008 is awardTab and 20012 is rewardTab, as looked up
        // in the constructor. Any other view changes nothing.
        switch (btn.getId()) {
            //邀请好友
            case 20008:
                menuState =1;

                awardTabText.setTextColor(Color.rgb(255, 78, 0));
                awardIndicator.setVisibility(View.VISIBLE);

                rewardTabText.setTextColor(Color.rgb(51, 51, 51));
                rewardIndicator.setVisibility(View.GONE);

                inviteView.setVisibility(View.VISIBLE);
                rankingView.setVisibility(View.GONE);

                break;
            //贡献榜
            case 20012:
                menuState =2;
                awardTabText.setTextColor(Color.rgb(51, 51, 51));
                awardIndicator.setVisibility(View.GONE);

                rewardTabText.setTextColor(Color.rgb(255, 78, 0));
                rewardIndicator.setVisibility(View.VISIBLE);

                inviteView.setVisibility(View.GONE);
                rankingView.setVisibility(View.VISIBLE);

                // The ranking page gets a null intent on every switch to its tab, which starts a
                // refresh when rankingBusy is set; switching to the invite tab reloads nothing.
                rankingView.handleIntent(null);
                break;
            default:

                break;
        }
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
        // In review mode (debugFlag off) the page is only a web page and its views stay null: nothing to refresh.
        if (refreshLayout == null) {
            return;
        }
        // Every callback stops the pull-to-refresh spinner, whether or not this page acts on its
        // action.
        refreshLayout.setRefreshing(false);

        if(intent==null){
            // A null intent reloads the invite info, and refreshes rankAwaken only when
            // rankAwakenBusy is set.
            refreshInviteInfo();
            if(AppEntry.getAccountManager().rankAwakenBusy) {
                AppEntry.getAccountManager().refreshRankAwaken(activity);
            }
        }else{
            String action=intent.getAction();
            AppLog.logInfo("福利页面收到回调："+intent);
            if(action.equals("com.refresh.rank.awaken.rightnow")){
                AppLog.logInfo("福利页面收到刷新回调");
                // The count is updated only when the result is ready; otherwise the old text
                // stays.
                if(AppEntry.getAccountManager().rankAwakenReady){
                    // For example, points 5 is shown as "5位".
                    rewardIndicatorText.setText(AppEntry.getAccountManager().rankAwaken.points +"位");
                }
            }else if(action.equals("com.refresh.user.login.rightnow")
                    ||action.equals("com.refresh.user.bind.rightnow")){
                AppLog.logInfo("福利页面收到登录或绑定回调");
                if(AppEntry.getAccountManager().rankAwakenBusy) {
                    AppEntry.getAccountManager().refreshRankAwaken(activity);
                }

                // The invite code text depends on whether WeChat is bound, so it is redrawn after
                // a login or bind.
                refreshInviteInfo();
            }
        }


        // Forwarding comes after this page's own handling and happens only on the ranking tab, so
        // intents received on the invite tab never reach the ranking page.
        switch (menuState) {
            case 1:
                break;
            case 2:
                rankingView.handleIntent(intent);
                break;
        }
    }

}
