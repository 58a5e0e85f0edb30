/*
 * Configures a WebView with JavaScript, DOM storage, pop-up windows and geolocation, and reports
 * URL decisions, finished pages and resource requests to an optional PageCallback. Every
 * navigation from the main client and from pop-up windows goes through shouldOpenUrl. There, http
 * and https links go to the callback or, without one, to the WebView, while other schemes open in
 * an external app through a VIEW intent. onPageStarted keeps lastUrl, which shouldOpenUrl compares
 * against when no callback is set. Load errors, progress, titles and downloads are received but
 * trigger no action.
 */
package com.news.core.framwork.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.news.core.framwork.ui.BrowserLocalView;
import com.news.core.util.AppLog;

public class SimpleWebView extends WebView {
	private boolean backKeyEnabled = true;
	private PageCallback callback;
	/**
	 * URL from the latest onPageStarted; null until the first page starts.
	 */
	private String lastUrl;

	public void setCallback(PageCallback callback) {
		this.callback = callback;
	}

	public SimpleWebView(Context context) {
		super(context);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
		requestFocus();
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(false);
		WebSettings ws = getSettings();
		ws.setJavaScriptEnabled(true);
		// Multiple windows are enabled so that pop-ups reach onCreateWindow below.
		ws.setSupportMultipleWindows(true);
		ws.setJavaScriptCanOpenWindowsAutomatically(true);
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		ws.setUseWideViewPort(true);
		ws.setLoadWithOverviewMode(true);
		ws.setDomStorageEnabled(true);
		ws.setSupportZoom(false);
		ws.setBuiltInZoomControls(true);
		ws.setTextZoom(100);
		ws.setAppCacheEnabled(true);
		ws.setDatabaseEnabled(true);
		ws.setGeolocationEnabled(true);
		ws.setGeolocationDatabasePath(getContext().getFilesDir().getPath());
		if (Build.VERSION.SDK_INT < 18)
			ws.setPluginState(WebSettings.PluginState.ON);
		setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				AppLog.logInfo("shouldOverrideUrlLoading = " + url);

				// A true result from shouldOpenUrl means the URL was handled here; otherwise the
				// default lets the WebView load it.
				if (!shouldOpenUrl(url))
					return super.shouldOverrideUrlLoading(view, url);
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				AppLog.logInfo("onPageStarted = " + url);
				SimpleWebView.this.lastUrl = url;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				if (callback != null)
					callback.onPageFinished();
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
			}

			@Override
			public void onReceivedSslError(WebView view,
					SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the request instead of proceeding.
				handler.cancel();
			}

			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view,
					String url) {
				// Called off the UI thread for every resource; afterwards the request loads with
				// the default response.
				if (callback != null)
					callback.interceptRequest(url);
				return super.shouldInterceptRequest(view, url);
			}

		});
		setWebChromeClient(new WebChromeClient() {
			@Override
			public boolean onCreateWindow(WebView view, boolean isDialog,
					boolean isUserGesture, Message resultMsg) {
				// The child is never added to the layout; it only catches the pop-up's first
				// navigation.
				WebView child = new WebView(getContext());
				child.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view,
							String url) {
						AppLog.logInfo("onCreateWindow shouldOverrideUrlLoading = "
								+ url);

						if (!shouldOpenUrl(url)) {
							// A URL that shouldOpenUrl declines is loaded into this view, so
							// window.open replaces the current page.
							loadUrl(url);
							return super.shouldOverrideUrlLoading(view, url);
						}
						return true;
					}

				});
				((WebView.WebViewTransport) resultMsg.obj).setWebView(child);
				// Sending the message hands the child back to the WebView and completes the window
				// request.
				resultMsg.sendToTarget();
				return true;
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// The permission decision is passed to BrowserLocalView.askLocation along with the
				// callback.
				BrowserLocalView.askLocation(getContext(), origin, callback);
			}
		});
		setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back steps through history only on key-down, with history present; otherwise it
				// returns false so the host gets the key.
				if ((event.getAction() == KeyEvent.ACTION_DOWN) && (backKeyEnabled)
						&& (keyCode == KeyEvent.KEYCODE_BACK) && (canGoBack())) {
					goBack();
					return true;
				}
				return false;
			}
		});
		if (Build.VERSION.SDK_INT >= 21)
			ws.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		setDownloadListener(new DownloadListener() {

			@Override
			public void onDownloadStart(String url, String userAgent,
					String contentDisposition, String mimetype,
					long contentLength) {
			}
		});
	}

	public final boolean shouldOpenUrl(String url) {
		boolean canHandle = false;
		if (!TextUtils.isEmpty(url)) {
			String scheme = Uri.parse(url).getScheme();
			if ((!"http".equalsIgnoreCase(scheme))
					&& (!"https".equalsIgnoreCase(scheme)))
				canHandle = true;
		}
		if (!canHandle) {
			if (callback != null)
				return callback.shouldOverrideUrl(url);
			// Without a callback, the URL now loading is reloaded explicitly and reported as
			// handled; any other http(s) URL returns false, so the WebView loads it.
			if ((lastUrl != null) && (lastUrl.equals(url))) {
				loadUrl(url);
				return true;
			}
			return false;
		}
		Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
		// With no activity to accept the intent, the URL is still reported as handled and nothing
		// opens.
		if (!canHandleIntent(getContext(), intent))
			return true;
		AppLog.logInfo("调用系统功能:" + url);
		try {
			// NEW_TASK allows starting the activity from a context that may not be an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getContext().startActivity(intent);
			getContext().sendBroadcast(new Intent("com.process.release"));
			return true;
		} catch (Throwable e) {
			AppLog.logException("外部跳转失败! " + url, e);
		}
		// A launch failure is logged and returns false, so the WebView falls back to its default
		// handling.
		return false;
	}

	/**
	 * True only when at least one activity resolves the intent; a lookup exception counts as no
	 * match.
	 */
	private static boolean canHandleIntent(Context context, Intent intent) {
		try {
			if (context.getPackageManager().queryIntentActivities(intent, 0)
					.isEmpty())
				return false;
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * shouldOverrideUrl decides http(s) navigation, onPageFinished follows each finished load, and
	 * interceptRequest is told of each resource URL.
	 */
	public static abstract interface PageCallback {
		public abstract boolean shouldOverrideUrl(String url);

		public abstract void onPageFinished();

		public abstract WebResourceResponse interceptRequest(
				String url);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
