/*
 * Parses the ad-switch reply into a BeanAdSwitch. The top-level code and msg are always copied,
 * and only code "2000" marks success and reads the result object. From result it takes three
 * integer limits, and it turns each element of adConfigs into an AdConfig appended in array order.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanAdSwitch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseAdSwitch extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanAdSwitch bean = new BeanAdSwitch(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");

		if ("2000".equals(bean.code)) {
			bean.success = true;
			JSONObject jResult = jObject.optJSONObject("result");
			// Missing limits default to 0.
			bean.dayMax = jResult.optInt("dayMax", 0);
			bean.pvMax = jResult.optInt("pvMax", 0);
			bean.adPvMax = jResult.optInt("adPvMax", 0);
			
			// The list is created before the array is read, so a successful reply without
			// adConfigs gives an empty list rather than null.
			bean.list = new ArrayList<>();
			JSONArray jList = jResult.optJSONArray("adConfigs");
			if (jList != null) {
				for (int i = 0; i < jList.length(); i++) {
					BeanAdSwitch.AdConfig sb = new BeanAdSwitch.AdConfig();
					JSONObject jItem = jList.optJSONObject(i);
					sb.adType = jItem.optInt("adType");
					sb.adSite = jItem.optInt("adSite");
					
					sb.adId = jItem.optString("adId");
					sb.scale = jItem.optString("scale");
					sb.showSpace = jItem.optInt("showSpace");
					
					sb.status = jItem.optInt("status");
					sb.startTime = jItem.optInt("startTime");
					sb.endTime = jItem.optInt("endTime");
					sb.showNum = jItem.optInt("showNum");
					sb.origin = jItem.optInt("origin");
					
					bean.list.add(sb);
				}
			}
		} else {
			bean.success = false;
		}
		return bean;
	}
}
