/*
 * Shows the bundled user agreement: the HTML asset is read into a string and loaded into a
 * BrowserWebView, while a FailPage shows loading, content or error. The loadError flag links the
 * two web callbacks. onReceivedError sets it and shows the error after 500 ms, and the following
 * onPageFinished skips showing content and clears the flag for the next load. Both the fail page's
 * retry and the initial posted task call loadAgreement, but only the initial task shows loading
 * first.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import com.news.core.AppEntry;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.BrowserWebView;
import com.news.core.ui.FailPage;
import com.news.core.ui.page.UserAgreementPage;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.TaskRunner;

public class UserAgreementActivity extends BaseActivity {

	private View closeButton;
	private BrowserWebView webView;
	private boolean loadError;
	private FailPage statusView;

	public UserAgreementActivity(Activity activity) {
		super (activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(new UserAgreementPage(getContext()));
		
		closeButton = findViewById(10002);
		webView = (BrowserWebView) findViewById(12001);
		statusView = (FailPage) findViewById(20002);

		closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(2);
			}
		});
		statusView.setFailClickListener(new View.OnClickListener() { // 重试
					@Override
					public void onClick(View v) {
						loadAgreement();
					}
				});

		webView.setCallback(new BrowserWebView.WebViewCallback() {
			
			@Override
			public void onTitleReceived(String title) {
			}
			
			@Override
			public boolean shouldOverrideUrl(String url) {
				return false;
			}
			
			@Override
			public void onScrolled() {
			}
			
			@Override
			public void onResourceRequested(String url) {
			}
			
			@Override
			public void onProgressChanged(int progress) {
			}
			
			@Override
			public void onPageFinished() {
				// Page finish is reported after an error too, so without this check content would
				// cover the error.
				if (!loadError) {
					AppLog.logInfo("<webview> 接收到界面完成");
					statusView.showContent();
				}
				// Cleared here so that a later retry that succeeds shows content.
				loadError = false;
			}
			
			@Override
			public void onReceivedError() {
				loadError = true;
				// The error view appears 500 ms after the callback, while loadError is set at once
				// so the finish callback cannot show content in the meantime.
				TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
					@Override
					public void doWork(Object... params) {
						AppLog.logInfo("<webview> 接收到错误数据");
						statusView.showError();
					}
				}, 500);
			}
			
			@Override
			public void onBackPressed() {
			}
		});

		
		// Zero delay defers loading to a later main-thread turn, after onCreate returns.
		TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
			@Override
			public void doWork(Object... params) {
				statusView.showLoading();
				loadAgreement();
			}
		}, 0);
	}
	
	public final void loadAgreement() {
		String url = "userAgreement.html";
		AppLog.logInfo("加载url：" + url);
		
		// The asset is read from the html folder through the resource manager, and the whole file
		// is held as one string before loading.
		String htmlResponse = FileUtils.streamToString(AppEntry.getResourceManager().openAsset("html/" + url));
		// The page is loaded from the string as UTF-8 HTML, with no base URL and no history URL.
		webView.loadDataWithBaseURL(null, htmlResponse, "text/html", "utf-8", null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		webView.clearAnimation();
		webView.destroy();
		webView = null;

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key behaves like the close view: it finishes with transition 2 and consumes the
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(2);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
