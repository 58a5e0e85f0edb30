/*
 * Parses a channel reply into a BeanNews holding two lists, news and video. On code "2000" both
 * lists are created. Then the news and video arrays of result are each walked in order, and every
 * element becomes a BeanNews.News with the same eight fields, so both lists share one entry type.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanNews;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseNews extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanNews bean = new BeanNews(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");
		if ("2000".equals(bean.code)) {
			bean.success = true;
			bean.news = new ArrayList<>();
			bean.video = new ArrayList<>();
			JSONObject jResult = jObject.optJSONObject("result");
			
			JSONArray newsArr = jResult.optJSONArray("news");
			JSONArray videoArr = jResult.optJSONArray("video");
			// The two arrays are handled independently. A missing one leaves its list empty while
			// the other is still filled.
			if (newsArr != null) {
				for (int i = 0; i < newsArr.length(); i++) {
					// A non-object element makes getJSONObject throw, which ends the whole parse.
					JSONObject jobj = newsArr.getJSONObject(i);
					BeanNews.News bl = new BeanNews.News();
					bl.id = jobj.optInt("id");
					bl.name = jobj.optString("name");
					bl.channelId = jobj.optString("channelId");
					bl.codeId = jobj.optString("codeId");
					bl.appId = jobj.optString("appId");
					// type defaults to 1 and url to an empty string when absent, while other
					// missing ints read as 0.
					bl.type  = jobj.optInt("type", 1);
					bl.useSwitch = jobj.optInt("useSwitch");
					bl.url = jobj.optString("url", "");
					bean.news.add(bl);
				}
			}
			
			if (videoArr != null) {
				for (int i = 0; i < videoArr.length(); i++) {
					JSONObject jobj = videoArr.getJSONObject(i);
					BeanNews.News bl = new BeanNews.News();
					bl.id = jobj.optInt("id");
					bl.name = jobj.optString("name");
					bl.channelId = jobj.optString("channelId");
					bl.codeId = jobj.optString("codeId");
					bl.appId = jobj.optString("appId");
					bl.type  = jobj.optInt("type", 1);
					bl.useSwitch = jobj.optInt("useSwitch");
					bl.url = jobj.optString("url", "");
					bean.video.add(bl);
				}
			}
			
		} else {
			bean.success = false;
		}
		return bean;
	}
}
