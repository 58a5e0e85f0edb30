/*
 * Hosts the welfare tab. When Config.SHOW_ALL is set, it builds WelfareLayout with a swipe
 * refresh, two tab buttons and a bottom area that stacks WelfareRule1Layout over a
 * WelfareApprenticeView; otherwise it only shows a NewsContainerView loading a fixed page. The int
 * index records the selected tab (1 for rules, 2 for apprentices) and is set only by setBtnClick,
 * which swaps text colors, underlines and the visible child. Swipe refresh and onRefresh both
 * query the combined ranking-awaken summary, then reload the selected tab. Each click handler set
 * in the constructor clears WXHelper.awaken first.
 */
package com.news.core.ui;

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

import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.ui.AppRuleCustomTips;
import com.news.core.framwork.ui.AppRuleTips;
import com.news.core.framwork.ui.GeometryHelper;
import com.news.core.framwork.ui.RefreshLayout;
import com.news.core.ui.baseparent.WelfareRule1Layout;
import com.news.core.ui.baseparentrefresh.WelfareAwardTipsLayout;
import com.news.core.ui.baseparentrefresh.WelfareLayout;
import com.news.core.ui.baseparentrefresh.WelfareRuleTipsLayout;
import com.news.core.ui.dialog.AppInviteInputDialog;
import com.news.core.ui.dialog.WXHelper;
import com.news.core.utils.LogUtil;

public class WelfareView extends BaseView {

	private BaseActivity activity;
	private RefreshLayout refreshLayout;
	private ImageView ruleImg;
	private RelativeLayout apprenticeBtn;
	private RelativeLayout buttomLayout;
	private RelativeLayout ruleBtn;
	private TextView ruleText;
	private TextView ruleTipsText;
	private TextView ruleLineText;
	private RelativeLayout mineApprenticeBtn;
	private TextView mineApprenticeText;
	private TextView mineApprenticeTipsText;
	private TextView mineApprenticeLineText;
	private WelfareRule1Layout ruleLayout;
	private WelfareApprenticeView apprenticeView;
	private int index;

	public WelfareView(BaseActivity mActivity) {
		super(mActivity.getContext());
		activity = mActivity;
		// The view fields are assigned only in this branch. In the other branch refreshLayout
		// stays null, and onRefresh checks for that before touching any of them.
		if(Config.SHOW_ALL){
			addView(new WelfareLayout(this.activity.getContext()), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			refreshLayout = ((RefreshLayout) findViewById(10001));
			ruleImg = ((ImageView) findViewById(20021));
			apprenticeBtn = ((RelativeLayout) findViewById(20006));
			buttomLayout = ((RelativeLayout) findViewById(20007));
			ruleBtn = ((RelativeLayout) findViewById(20008));
			ruleText = ((TextView) findViewById(20009));
			ruleTipsText = ((TextView) findViewById(20011));
			ruleLineText = ((TextView) findViewById(20011));
			mineApprenticeBtn = ((RelativeLayout) findViewById(20012));
			mineApprenticeText = ((TextView) findViewById(20013));
			mineApprenticeTipsText = ((TextView) findViewById(20014));
			mineApprenticeLineText = ((TextView) findViewById(20015));
			ruleLayout = new WelfareRule1Layout(activity.getContext());
			// Both children are added to the same RelativeLayout at full size, so only the
			// visibility set by setBtnClick decides which one is seen.
			apprenticeView = new WelfareApprenticeView(mActivity);
			buttomLayout.addView(ruleLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			buttomLayout.addView(apprenticeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			ruleLayout.setInviteCallback(new View.OnClickListener() {
				public void onClick(View view) {
					WXHelper.awaken = null;
					WXHelper.shareApprentice(activity);
				}
			});
			ruleLayout.setRewardDesCallback(new View.OnClickListener() {
				public void onClick(View view) {
					WXHelper.awaken = null;
					showAwardCalculation();
				}
			});
			refreshLayout.setRefreshing(false);
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				// Every pull refreshes the summary count, and index then picks the tab-specific
				// reload. Index 3 queries page 1 of the awaken list.
				public void onRefresh() {
					WXHelper.awaken = null;
					AppEntry.getAccountManager().queryRankingAwaken(activity);
					if (index == 1) {
						ruleLayout.load();
					} else if (index == 2) {
						AppEntry.getAccountManager().queryRanking(activity);
					} else if (index == 3) {
						AppEntry.getAccountManager().queryAwaken(activity, 1);
					}
				}
			});
			ruleImg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					WXHelper.awaken = null;
					showHowTips();
				}
			});
			ruleImg.setVisibility(View.GONE);
			apprenticeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					WXHelper.awaken = null;
					WXHelper.shareApprentice(activity);
				}
			});
			ruleBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					WXHelper.awaken = null;
					// Tapping the tab that is already selected does nothing, so a repeated tap
					// does not re-query the apprentice list.
					if (index != 1) {
						setBtnClick(ruleBtn);
					}
				}
			});
			mineApprenticeBtn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					WXHelper.awaken = null;
					if (index != 2) {
						setBtnClick(mineApprenticeBtn);
					}
				}
			});
			// Selecting the rules tab here gives index its first value, 1. Before this call index
			// is 0, and no tab branch elsewhere would run.
			setBtnClick(ruleBtn);
		}else{
			NewsContainerView view = new NewsContainerView(getContext(),-1,-1);
			addView(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			view.getView().loadUrl("http://p.portal.example");
		}
	}

	/**
	 * tag is zero-based while index is one-based: tag 0 selects index 1 (rules) and tag 1 selects
	 * index 2 (apprentices). A tab that is already selected is left unchanged.
	 */
	public void setMenuChecked(int tag) {
		WXHelper.awaken = null;
		if ((tag == 0) && (index != 1)) {
			setBtnClick(ruleBtn);
		} else if ((tag == 1) && (index != 2)) {
			setBtnClick(mineApprenticeBtn);
		} else if ((tag == 2) && (index != 3))
			;
	}

	private void init() {
		ruleLayout.load(false);
	}

	/**
	 * Tabs are told apart by view id, the same ids the constructor used to find them; any other id
	 * changes nothing. Selecting the apprentice tab also calls its onRefresh(null), which queries
	 * rankings when no request is pending.
	 */
	private void setBtnClick(RelativeLayout layout) {
		int id = layout.getId();
		if (id == 20008) {
			index = 1;
			ruleText.setTextColor(Color.rgb(255, 78, 0));
			ruleLineText.setVisibility(View.VISIBLE);
			mineApprenticeText.setTextColor(Color.rgb(51, 51, 51));
			mineApprenticeLineText.setVisibility(View.GONE);
			ruleLayout.setVisibility(View.VISIBLE);
			apprenticeView.setVisibility(View.GONE);
		} else if (id == 20012) {
			index = 2;
			ruleText.setTextColor(Color.rgb(51, 51, 51));
			ruleLineText.setVisibility(View.GONE);
			mineApprenticeText.setTextColor(Color.rgb(255, 78, 0));
			mineApprenticeLineText.setVisibility(View.VISIBLE);
			ruleLayout.setVisibility(View.GONE);
			apprenticeView.setVisibility(View.VISIBLE);
			apprenticeView.onRefresh(null);
		}
	}

	private void showHowTips() {
		LogUtil.info("展示邀请规则弹窗");
		new AppRuleCustomTips(getContext()).addContent(new WelfareRuleTipsLayout(getContext())).show();
	}

	private void showAwardCalculation() {
		LogUtil.info("展示奖励计算规则弹窗");
		new AppRuleCustomTips(getContext()).addContent(new WelfareAwardTipsLayout(getContext(), "welfare_award_calculation")).show();
	}

	/**
	 * The message is built with Html.fromHtml so the numbers inside font tags render in the
	 * highlight color.
	 */
	public void showAwakenRule() {
		new AppRuleTips(getContext())
				.setButton(2, "好的，我知道了", Color.rgb(0, 199, 156),
						Color.rgb(255, 255, 255), null)
				.setTheme("welfare_awaken_rule",
						GeometryHelper.calculationX(303),
						GeometryHelper.calculationY(303))
				.setMessage(
						Html.fromHtml("1、分享链接给好友<br>2、好友通过链接打开APP并登录<br>3、好友当天阅读奖励达到<font color='#FF4E00'>500</font>金币时，您可获得<font color='#FF4E00'>5000</font>金币，好友可额外获得<font color='#FF4E00'>2500</font>金币"),
						0).setMessage2(null, 0).show();
	}

	/**
	 * Branches on the account. An empty wechat value goes to WXHelper.gotoWX, and a positive
	 * master value shows a toast. Otherwise an invite code dialog opens and passes the entered
	 * code to the account manager's apprentice call.
	 */
	private void imApprentice() {
		if (TextUtils.isEmpty(AppEntry.getAccountManager().getAccount().wechat)) {
			WXHelper.gotoWX(activity);
		} else if (AppEntry.getAccountManager().getAccount().master > 0L) {
			Toast.makeText(activity.getContext(), "您已绑定", Toast.LENGTH_SHORT).show();
		} else {
			AppInviteInputDialog inviteDialog = new AppInviteInputDialog(getContext());
			inviteDialog.show();
			inviteDialog.setOnInviteListener(new AppInviteInputDialog.OnInviteLintener() {
				public void confirm(String inviteCode) {
					LogUtil.info("拜师，邀请码:" + inviteCode);
					AppEntry.getAccountManager().apprentice(activity, inviteCode);
				}
			});
		}
	}

	public void onRefresh(final Intent intent) {
		super.onRefresh(intent);
		// Returns early when the SHOW_ALL branch did not run, because none of the tab views exist
		// then.
		if (refreshLayout == null) {
			return;
		}
		// The spinner is stopped on every callback, so a pull that triggered queries ends once any
		// broadcast or null refresh arrives.
		refreshLayout.setRefreshing(false);
		if (intent == null) {
			// A null intent reloads the rule layout and queries the summary only if the earlier
			// summary request has finished.
			init();
			if (AppEntry.getAccountManager().requestRankingAwakenFinish) {
				AppEntry.getAccountManager().queryRankingAwaken(this.activity);
			}
		} else {
			String action = intent.getAction();
			LogUtil.info("福利页面收到回调：" + intent);
			if (action.equals("com.refresh.rank.awaken.rightnow")) {
				LogUtil.info("福利页面收到刷新回调");
				if (AppEntry.getAccountManager().requestRankingAwakenSuccess) {
					// Only the apprentice count from rankAwaken is shown, followed by a unit
					// suffix. A failed summary request leaves the previous text.
					mineApprenticeTipsText.setText(AppEntry.getAccountManager().rankAwaken.appreNum + "位");
				}
			} else if (action.equals("com.refresh.user.login.rightnow")
					|| action.equals("com.refresh.user.bind.rightnow")) {
				LogUtil.info("福利页面收到登录或绑定回调");
				if (AppEntry.getAccountManager().requestRankingAwakenFinish) {
					AppEntry.getAccountManager().queryRankingAwaken(
							this.activity);
				}
				init();
			}
		}
		// For any intent, including null, the apprentice view is refreshed only while its tab is
		// selected. With the rules tab selected, nothing more happens here.
		if (this.index != 1) {
			if (this.index == 2) {
				apprenticeView.onRefresh(intent);
			} else if (this.index == 3)
				;
		}
	}
}
