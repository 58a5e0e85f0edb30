/*
 * Web view that loads the url from HotWordActivity.getSearchUrl when created. After each page
 * finishes, it reads the html/att_serch_special.js asset and runs it in the page through a
 * javascript: url. The view registers itself as a JavaScript interface named WebSerchSpecialView,
 * so page script can call setUrl to change the static searchUrl and call log to write to the app
 * log. ReloadSearchTask reloads the search url later.
 */
package com.news.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceResponse;

import com.news.core.AppEntry;
import com.news.core.activitys.HotWordActivity;
import com.news.core.framwork.widget.SimpleWebView;
import com.news.core.util.AppLog;
import com.news.core.util.FileUtils;
import com.news.core.util.TaskRunner.ParamTask;

import java.io.InputStream;

public class WebSerchSpecialView extends SimpleWebView {

	/**
	 * Static, so a value set by page script is shared by every instance.
	 */
	public static String searchUrl = "replace.www.baidu.com";
	private String localScript = "";

	public WebSerchSpecialView(Context context) {
		super(context);
		AppLog.logInfo("<搜索特殊web>初始化WebSerchSpecialView");
		AppLog.logInfo("<搜索特殊web>添加JS调用类 WebSerchSpecialView");
		this.addJavascriptInterface(this, "WebSerchSpecialView");
		this.setCallback(new PageCallback() {

			@Override
			public void onPageFinished() {
				AppLog.logInfo("<搜索特殊web> onPageFinished");
				InputStream scriptInStream = AppEntry
						.getResourceManager()
						.openAsset("html/att_serch_special.js");
				// The asset is read again on every page finish. An empty result skips injection
				// and leaves the previous localScript as it was.
				String localjs = FileUtils.streamToString(scriptInStream);
				AppLog.logInfo("<搜索特殊web> 读取本地Js = " + localjs);
				boolean isGood = false;
				if (!TextUtils.isEmpty(localjs)) {
					localScript = localjs;
					isGood = true;
				}

				if (isGood) {
					AppLog.logError("<搜索特殊web> 加载js脚本");
					WebSerchSpecialView.this.loadUrl("javascript:"
							+ localScript);
				}
			}

			@Override
			public boolean shouldOverrideUrl(String url) {
				AppLog.logInfo("<搜索特殊web> onUrlChange = " + url);
				// Each url is only logged, and false is returned for all of them.
				return false;
			}

			@Override
			public WebResourceResponse interceptRequest(String url) {
				return null;
			}

		});

		AppLog.logInfo("<搜索特殊web>加载url");
		String localUrl = HotWordActivity.getSearchUrl();
		// An empty search url leaves the view unloaded until another load, such as
		// ReloadSearchTask.
		if (!TextUtils.isEmpty(localUrl)) {
			WebSerchSpecialView.this.loadUrl(localUrl);
		}

	}

	@JavascriptInterface
	public void setUrl(String url) {
		AppLog.logInfo("<搜索特殊web> 收到JS调用重设搜索url：" + url);
		// Writes the static field, so the new value is seen by every instance.
		WebSerchSpecialView.searchUrl = url;
	}

	@JavascriptInterface
	public void log(String msg) {
		AppLog.logInfo("<搜索特殊web> 收到JS日志：" + msg);
	}

	public static final class ReloadSearchTask extends ParamTask {
		final WebSerchSpecialView view;

		public ReloadSearchTask(WebSerchSpecialView view) {
			super();
			this.view = view;
		}

		/**
		 * Reads the url at run time, so it follows any change made since construction. params are
		 * ignored.
		 */
		@Override
		public final void doWork(Object... params) {
			String localUrl = HotWordActivity.getSearchUrl();
			if(!TextUtils.isEmpty(localUrl)) {
				this.view.loadUrl(localUrl);
			}
		}
	}
}
