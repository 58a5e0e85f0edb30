/*
 * Hosts the lucky wheel web page. It builds the page URL from pass-through request parameters,
 * loads it into a BrowserWebView, and shows loading, content or error through a RewardVideoView
 * overlay. The pageLoaded flag stops a reported error from being replaced by content when later
 * progress arrives; the fail view's retry resets the flag and reloads. Two marker URLs from the
 * page are intercepted: one closes the screen and refreshes account gold and level, and the other
 * starts the WeChat flow. Refresh actions pause or resume the web view, or reload the page after
 * login or binding.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.request.PassThroughRequestI;
import com.news.core.ui.RewardVideoView;
import com.news.core.ui.page.WrapperView;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

public class TurntableActivity extends BaseActivity {

	private RewardVideoView wheelView;
	private String turntableUrl;
	private BrowserWebView webView;
	/**
	 * True once an error has been shown for the current load; reset whenever a load starts.
	 */
	private boolean pageLoaded;

	public TurntableActivity(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		WrapperView contentView = new WrapperView(getContext());
		setContentView(contentView);

		wheelView = (RewardVideoView) findViewById(12001);
		webView = (BrowserWebView) findViewById(13001);
		wheelView.setFailClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pageLoaded = false;
				webView.loadUrl(turntableUrl);
			}
		});

		// Back is handled by this activity's onKeyDown, not by the web view.
		webView.backKeyEnabled = false;
		webView.setCallback(new BrowserWebView.WebViewCallback() {

			@Override
			public void onTitleReceived(String title) {

			}

			@Override
			public void onScrolled() {
			}

			@Override
			public void onResourceRequested(String url) {

			}

			@Override
			public boolean shouldOverrideUrl(String url) {
				// Matching uses contains, so a marker can appear anywhere in the URL. Returning
				// true keeps the web view from navigating to it.
				if (url.contains("http://exit.turntable.example")) {
					exitAndRefreshAccount();
					return true;
				} else if (url.contains("http://wechat.turntable.example")) {
					TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
						@Override
						public void doWork(Object... params) {
							startWX(2);
						}
					});
					return true;
				}
				return false;
			}

			@Override
			public void onProgressChanged(int progress) {
				AppLog.logError("webview 加载：" + String.valueOf(progress));
				// Content is revealed once progress passes 70 rather than when the page finishes.
				// For example, progress 71 with no error shows content, while after an error
				// pageLoaded is true and progress is ignored.
				if (progress > 70 && !pageLoaded) {
					wheelView.showContent();
				}
			}

			@Override
			public void onPageFinished() {

			}

			@Override
			public void onReceivedError() {
				pageLoaded = true;
				wheelView.showError();
			}

			@Override
			public void onBackPressed() {
			}

		});
		loadTurntable();
	}

	private void loadTurntable() {
		// The URL is rebuilt on each call, so a reload after login or binding picks up the current
		// parameters.
		turntableUrl = HttpUtil.buildUrl("/app/turntable", new PassThroughRequestI().buildParams("组装幸运大转盘"), false);
		AppLog.logError("幸运大转盘:" + turntableUrl);
		// Posted with zero delay, so loading starts on a later main-thread turn, after onCreate
		// has finished.
		TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {

			@Override
			public void doWork(Object... params) {
				AppLog.logInfo("加载url:" + turntableUrl);
				pageLoaded = false;
				wheelView.showLoading();
				webView.loadUrl(turntableUrl);
			}
		}, 0);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Finishing and the account refresh both run on the main thread. Gold and level are refreshed
	 * against whichever activity is reported as top after this one finishes.
	 */
	private void exitAndRefreshAccount() {
		TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
			@Override
			public void doWork(Object... params) {
				TurntableActivity.this.finish();
				TurntableActivity.this.overridePendingTransition(2);
				AppEntry.getAccountManager().refreshGold(AppEntry.getBroadCoreManager().getTopActivity());
				AppEntry.getAccountManager().refreshLevel(AppEntry.getBroadCoreManager().getTopActivity());
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitAndRefreshAccount();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onRefresh(Intent action) {
		super.onRefresh(action);
		// The background action pauses the web view and its timers, and the front action undoes
		// both in reverse order. The bind and login actions each reload the page.
		if ("com.go.background.rightnow".equals(action.getAction())) {
			webView.onPause();
			webView.pauseTimers();
			return;
		}
		if ("com.goback.front.rightnow".equals(action.getAction())) {
			webView.resumeTimers();
			webView.onResume();
			return;
		}
		if ("com.refresh.user.bind.rightnow".equals(action.getAction())) {
			loadTurntable();
		}
		if ("com.refresh.user.login.rightnow".equals(action.getAction())) {
			loadTurntable();
		}


	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Timers are resumed before destroy so a pause left by the background action does not stay
		// in effect.
		webView.resumeTimers();
		webView.onResume();
		webView.clearHistory();
		webView.clearAnimation();
		webView.destroy();
		webView = null;
	}
}
