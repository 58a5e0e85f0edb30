/*
 * Holds the parsed floating-ad response. FloatSearchHotActivity reads info's hotUrl, requireTime,
 * slideNum, clickNum and limitPV to run its task, and passes the whole response to the claim and
 * ban tasks.
 */
package com.news.core.ad.popup.request;

import com.news.core.http.NamedItem;

/**
 * 资讯页悬浮广告响应包, 由PopupAdParser填充.
 */
public final class AdResponse extends NamedItem {
	public boolean success;
	public String code;
	public String message;
	public AdInfo info;

	public AdResponse(String body) {
		super(body);
	}

	/**
	 * 响应包result中的广告信息.
	 */
	public static final class AdInfo {
		public int id;
		public int adSite;
		public int type;
		public int childId;
		public int priorityLevel;
		public int goldSwitch;
		public String appId;
		public String desc;
		public int origin;
		public String adChannel;
		public String hotId;
		public int showNum;
		public int requireTime;
		public long gold;
		public int slideNum;
		public int clickNum;
		public int limitPV;
		public String hotUrl;
		public String path;
	}
}
