package com.news.core.ad.popup;

import com.news.core.ad.popup.request.AdResponse;

/**
 * 弹出广告的展示回调
 */
public interface PopupAdCallback {

	/**
	 * 告知广告的界面已经展示出来了
	 */
	public void onShow();
	
	/**
	 * 告知广告已经加载完成
	 */
	void onLoaded(AdResponse response);
	
	
	/**
	 * 广告点击回调方法
	 */
	void onClick();
	
	/**
	 * 告知广告加载失败
	 */
	void onFailed(String errorMsg);
	
	/**
	 * 广告点击时可以对广告请求包重新进行包装
	 * @param request	原始广告请求包.
	 * @return			新的广告请求包
	 */
	AdRequestInfo wrapRequest(AdRequestInfo request);
}
