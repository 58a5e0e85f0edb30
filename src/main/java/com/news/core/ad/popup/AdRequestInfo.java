/*
 * Plain holder with no logic; callers fill every field before a popup ad request is built.
 */
package com.news.core.ad.popup;

import android.content.Context;

/**
 * 弹出广告的请求包: 请求地址与上行参数.
 */
public final class AdRequestInfo {
	public Context context;
	public String url;
	public String mid;
	public String mark;
	public String tmsp;
	public String loginCode;
	public String channelCode;
	public String version;
	public int adSite;
}
