/*
 * Turns the decrypted floating-ad JSON into an AdResponse. msg and code are always copied. success
 * is set only when code equals "2000", and only then are the fields of the "result" object copied
 * into a new AdInfo.
 */
package com.news.core.ad.popup.request;

import com.news.core.http.NamedItem;
import com.news.core.http.ResponseParser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资讯页悬浮广告响应包解析类
 */
public final class PopupAdParser extends ResponseParser {

	@Override
	public final String getLabel() {
		return "<资讯页悬浮广告>";
	}

	@Override
	public final NamedItem parseBody(String body) throws JSONException {
		AdResponse ret = new AdResponse(body);
		JSONObject container = new JSONObject(body);
		ret.message = container.optString("msg");
		ret.code = container.optString("code");
		// optString returns a string even when code is absent, so this comparison cannot throw,
		// and an absent code simply yields a failed response.
		if (ret.code.equals("2000")) {
			ret.success = true;
			JSONObject infoObj = container.optJSONObject("result");
			// With a success code but no result object, info stays unset, so onLoaded can receive
			// a successful response without an AdInfo.
			if (infoObj != null) {
				ret.info = new AdResponse.AdInfo();
				// The opt getters return 0 or empty text for absent or mistyped keys instead of
				// throwing.
				ret.info.id = infoObj.optInt("id");
				ret.info.adSite = infoObj.optInt("adSite");
				ret.info.type = infoObj.optInt("type");
				ret.info.childId = infoObj.optInt("childId");
				ret.info.priorityLevel = infoObj.optInt("priorityLevel");
				ret.info.goldSwitch = infoObj.optInt("goldSwitch");
				ret.info.appId = infoObj.optString("appId");
				ret.info.desc = infoObj.optString("desc");
				ret.info.origin = infoObj.optInt("origin");
				ret.info.adChannel = infoObj.optString("adChannel");
				ret.info.hotId = infoObj.optString("hotId");
				ret.info.showNum = infoObj.optInt("showNum");
				ret.info.requireTime = infoObj.optInt("requireTime");
				ret.info.gold = infoObj.optLong("gold");
				ret.info.slideNum = infoObj.optInt("slideNum");
				ret.info.clickNum = infoObj.optInt("clickNum");
				ret.info.limitPV = infoObj.optInt("limitPV");
				ret.info.hotUrl = infoObj.optString("hotUrl");
				ret.info.path = infoObj.optString("path");
			}
		} else {
			ret.success = false;
		}
		return ret;
	}
}
