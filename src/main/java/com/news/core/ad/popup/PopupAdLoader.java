/*
 * Sends the floating-ad request built from the attached request info, then decrypts and parses the
 * reply into the shared response field. A reply whose code marks success is handed to the
 * callback's onLoaded on the main thread. A failed code or a transport error goes through
 * reportError to onFailed. load is started on a background task by the base class's click
 * handling.
 */
package com.news.core.ad.popup;

import com.news.core.jni.JNITool;
import com.news.core.http.HttpUtil;
import com.news.core.support.NewsLog;
import com.news.core.support.ThreadUtil;
import com.news.core.ad.popup.base.AbstractPopupAd;
import com.news.core.ad.popup.request.AdResponse;
import com.news.core.ad.popup.request.PopupAdParser;
import com.news.core.ad.popup.request.PopupAdRequest;

/**
 * 资讯页浮动微广告的具体加载类.
 */
public final class PopupAdLoader extends AbstractPopupAd {
	
	/**
	 * 加载资讯页浮动微广告信息.
	 */
	@Override
	public final void load() {
		HttpUtil.request(request.url, new PopupAdRequest(request), new HttpUtil.Callback() {
			@Override
			public void onSuccess(String rsp) {
				// The body is passed through JNITool.decryptText before parsing, and the result is
				// logged in full.
				String msg = JNITool.decryptText(rsp);
				NewsLog.logInfo("资讯悬浮广告 解密后数据: "+msg);
				PopupAdParser parser = new PopupAdParser();
				response = (AdResponse) parser.parse(msg);
				if (response.success) {
					// The parsed object is copied into a final local, so the posted task delivers
					// this reply even if a later load has replaced the field by then.
					final AdResponse adResponse = response;
					ThreadUtil.postToMain(new ThreadUtil.Task() {
						@Override
						public void runTask() {
							if (callback != null) {
								callback.onLoaded(adResponse);
							}
						}
					});
					return;
				}
				reportError(response.message);
			}
			
			@Override
			public void onError(String errorMsg) {
				reportError(errorMsg);
			}
		});
	}
}
