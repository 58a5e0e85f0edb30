/*
 * Shows the signed-in user's invite count, reward and invite code, and lets them share, link
 * WeChat or copy the code. onCreate builds an InviteView, finds its child views by numeric id,
 * wires click handlers, starts a config load and fills the screen through refreshInviteInfo. Each
 * click handler checks the login state first and opens a WeChat login dialog when the user is
 * logged out. Callbacks inherited from BaseActivity refresh the screen after a user update, turn a
 * WeChat code into a server login, and report share results to the task manager.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.data.ConfigLoader;
import com.news.core.data.account.AccountInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.CommonDialog;
import com.news.core.framwork.widget.ShareButton;
import com.news.core.ui.layout.InviteView;

public class InviteActivity extends BaseActivity {

	private TextView bindButtonText;
	private TextView copyButton;
	private TextView inviteCountText;
	private TextView rewardText;
	TextView inviteCodeText; // 我的邀请码
	private RelativeLayout bindLayout;
	private RelativeLayout inviteLayout;
	private View backButton;
	private ShareButton shareButton;
	public InviteActivity(Activity activity) {
		super(activity);
	}

	/**
	 * Fills the stats and code from the account manager's AccountInfo. It resets both button
	 * labels on every call, so a "bind WeChat" prompt from an earlier call is cleared once a
	 * WeChat id appears. When the user is logged out, only the placeholder numbers and code are
	 * written.
	 */
	final void refreshInviteInfo() {
		if (AppEntry.getAccountManager().getLoginState() != 0) {
			AccountInfo user = AppEntry.getAccountManager().getAccountInfo();
			inviteCountText.setText(user.inviteCount + "");
			rewardText.setText(user.reward + "");
			inviteCodeText.setText(user.inviteCode);
			// 是否邦定 了
			bindButtonText.setText("绑定师徒关系");
			copyButton.setText("一键复制");
			// A user with masterId above 0 has a fixed bind button. When masterId is 0 or less and
			// wechatId is empty, the code is masked and the buttons ask for WeChat binding
			// instead.
			if (user.masterId > 0) {
				bindButtonText.setText("已拜师");
				bindLayout.setClickable(false);
			} else {
				if(TextUtils.isEmpty(user.wechatId)){
					bindButtonText.setText("请绑定微信");
					inviteCodeText.setText("********");
					copyButton.setText("请绑定微信");
				}
				bindLayout.setClickable(true);
			}
		} else {
			inviteCountText.setText("0");
			rewardText.setText("0");
			inviteCodeText.setText("00000000");
		}
	}

	// 提示用户先用微信登录
	private void showLoginDialog() {
		// Button 1 starts a WeChat login and button 2 cancels. Both listeners receive this
		// activity.
		CommonDialog dialog = new CommonDialog(getContext())
				.setMessage("微信登录后才可以继续").setButtonCount(2);
		dialog.setButton(2, "取消", new CancelLoginListener(this))
				.setButton(1, "微信登录", new WeChatLoginListener(this));
		dialog.show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 禁止横屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		InviteView inviteView = new InviteView(getContext());
		setContentView(inviteView);
		
		// The ids must match those assigned inside InviteView, or the casts and later calls fail.
		backButton =  findViewById(11100);
				
		inviteCountText = (TextView)findViewById(11011);
		rewardText = (TextView)findViewById(11013);
		shareButton = (ShareButton)findViewById(11014);
		bindLayout = (RelativeLayout)findViewById(11005);
		bindButtonText = (TextView)findViewById(11023);
		inviteLayout = (RelativeLayout)findViewById(11007);
		inviteCodeText = (TextView)findViewById(11022);
		copyButton = (TextView)findViewById(11024);

		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2);
			}
		});
		shareButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppEntry.getAccountManager().getLoginState() != 0) {
					// The progress indicator stays up while sharing runs. onResume or the share
					// callback dismisses it.
					showProgress();
					AppEntry.getWXManager().share();
				} else {
					showLoginDialog();
				}
			}
		});
		// Setting a click listener makes the view clickable again. refreshInviteInfo runs after
		// this wiring so its setClickable(false) for users who already have a master takes effect.
		// A click does nothing when wechatId is already set.
		bindLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppEntry.getAccountManager().getLoginState() != 0) {
					AccountInfo user = AppEntry.getAccountManager().getAccountInfo();
					// 绑定师傅显示提醒绑定微信
					if (TextUtils.isEmpty(user.wechatId)) {
						AppEntry.getAccountManager().bindWeChat(InviteActivity.this,1);
					}
				} else {
					showLoginDialog();
				}
			}
		});
		inviteLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppEntry.getAccountManager().getLoginState() != 0) {
					AccountInfo user = AppEntry.getAccountManager().getAccountInfo();
					// This is the same condition that masks the code in refreshInviteInfo, so the
					// masked placeholder is never copied. In that case the click starts binding
					// instead.
					if (user.masterId <= 0 && TextUtils.isEmpty(user.wechatId)) {
						AppEntry.getAccountManager().bindWeChat(InviteActivity.this,1);
					} else if (inviteCodeText.length() > 0) {
						// 复制到粘贴板
						ClipboardManager clipBoard = (ClipboardManager) getContext()
								.getSystemService(Context.CLIPBOARD_SERVICE);
						ClipData clipData = ClipData.newPlainText("",
								inviteCodeText.getText().toString());
						clipBoard.setPrimaryClip(clipData);
						Toast.makeText(getContext(), "已复制", Toast.LENGTH_SHORT)
								.show();
					}
				} else {
					showLoginDialog();
				}
			}
		});
		// The screen is filled from the current account right away, without waiting for the config
		// callback.
		ConfigLoader.loadConfig(new InviteConfigCallBack(this));
		refreshInviteInfo();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            overridePendingTransition(2);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears any progress shown before leaving for WeChat, such as after a share.
		dismissProgress();

	}


	/**
	 * 用户信息刷新回调
	 */
	@Override
	public void onUserRefreshCallBack(BroadcastReceiver receiver, Intent intent) {
		super.onUserRefreshCallBack(receiver, intent);
		refreshInviteInfo();
	}

	/**
	 * 微信获取code回调
	 */
	@Override
	public void onWXCallBack(BroadcastReceiver receiver, String code) {
		super.onWXCallBack(receiver, code);
		// 微信获取code成功
		new StringBuilder("微信获取code成功:").append(code).append(" 准备发起服务器登录请求");
		// 关闭进度条
		dismissProgress();
		// 发起服务器登录请求 加载进度条
		AppEntry.getAccountManager().login(InviteActivity.this, "", code, "", 2);
	}

	/**
	 * 微信分享成功回调
	 */
	@Override
	public void onWXShareCallBack(BroadcastReceiver receiver, int shareWay) {
		super.onWXShareCallBack(receiver,shareWay);
		Toast.makeText(getContext(),"分享成功",Toast.LENGTH_SHORT).show();
		// Each share way maps to its own task id. The task is finished only when its state is 1.
		// Otherwise the progress is dismissed here. Any other shareWay value only shows the toast.
		if (shareWay == 2) {
			int taskState = AppEntry.getTaskManager().getTaskState(
					16);
			if (taskState == 1) {
				AppEntry.getTaskManager().finishTask(InviteActivity.this, 16);
			} else {
				dismissProgress();
			}
		} else if (shareWay == 1) {
			int taskState = AppEntry.getTaskManager().getTaskState(
					15);
			if (taskState == 1) {
				AppEntry.getTaskManager().finishTask(InviteActivity.this, 15);
			} else {
				dismissProgress();
			}
		}
	}
}
