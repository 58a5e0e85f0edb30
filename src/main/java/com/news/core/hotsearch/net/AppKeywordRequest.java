/*
 * Gives the HTTP layer the parameters for a hot-word request that identifies the app by package
 * name. buildParams makes the query string from config and the package name, getMethod picks GET,
 * and getLabel tags the request for logging.
 */
package com.news.core.hotsearch.net;

import com.news.core.http.HttpParams;
import com.news.core.hotword.LoaderConfig;
import com.news.core.support.DeviceInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;

/**
 * 牛牛热词请求: GET on the hot-word url with the hot-word key, the number of words and this app's
 * package name.
 */
public final class AppKeywordRequest extends HttpParams {
	private LoaderConfig config;

	public AppKeywordRequest(LoaderConfig config) {
		this.config = config;
	}

	/**
	 * Each value is URL-encoded as UTF-8. With title "a b" and count 8, a url ending "/words" gets
	 * "?key=a+b&count=8&appid=…", while a url ending "/words?x=1" gets "&key=a+b&count=8&appid=…".
	 */
	@Override
	public final String buildParams() throws UnsupportedEncodingException {
		// The url may already carry a query string.
		return (config.url.contains("?") ? "&" : "?")
				+ "key=" + URLEncoder.encode(config.title, "UTF-8")
				+ "&count=" + config.count
				+ "&appid=" + URLEncoder.encode(DeviceInfo.getAppPackageName(config.context), "UTF-8");
	}

	@Override
	public final URLConnection configureConnection(URLConnection conn) {
		return null;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getLabel() {
		return "<牛牛热词>";
	}
}
