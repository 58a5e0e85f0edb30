package com.news.core.ad.popup.request;

import com.news.core.jni.JNITool;
import com.news.core.http.HttpParams;
import com.news.core.ad.popup.AdRequestInfo;
import com.news.core.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息页面悬浮广告请求包内容封装类.<br>请求方式: Get; 提交格式: Json; 加密函数: 由JNITool提供.
 */
public final class PopupAdRequest extends HttpParams {
	private AdRequestInfo request;
	
	public PopupAdRequest(AdRequestInfo request) {
		this.request = request;
	}

	@Override
	public final String buildParams() throws UnsupportedEncodingException, JSONException {
		JSONObject data = new JSONObject();
		data.put("mid", request.mid);
		data.put("mark", request.mark);
		data.put("tmsp", request.tmsp);
		data.put("loginCode", request.loginCode);
		data.put("channelCode", request.channelCode);
		data.put("version", request.version);
		data.put("adSite", request.adSite);
		AppLog.logInfo("<资讯页悬浮广告> 上行: "+data.toString());
		String encryptData = JNITool.encryptText(data.toString());
		// The payload is sent as a GET query string, not as a JSON body: the JNITool.encryptText
		// output and tmsp, each URL-encoded as UTF-8. tmsp therefore travels both inside the payload and as
		// its own parameter. A null tmsp removes the key, so an empty tmsp is sent.
		return new StringBuffer().append("?data="+URLEncoder.encode(encryptData, "UTF-8"))
				.append("&tmsp="+URLEncoder.encode(data.optString("tmsp"), "UTF-8")).toString();
	}

	@Override
	public final URLConnection configureConnection(URLConnection conn) {
		conn.setRequestProperty("Content-Type", "application/json");
		conn.setRequestProperty("User-Agent", "AndroidClient");
		return conn;
	}

	@Override
	public final String getMethod() {
		return "GET";
	}

	@Override
	public final String getLabel() {
		return "<资讯页悬浮广告>";
	}
}
