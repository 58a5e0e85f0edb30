/*
 * Parses a page of gold history into a BeanGoldDetail. On code "2000" it reads the page number and
 * converts each element of result.list into a GoldHis, in order.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanGoldDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseGoldDetail extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanGoldDetail bean = new BeanGoldDetail(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");
		if ("2000".equals(bean.code)) {
			bean.success = true;
			JSONObject jResult = jObject.optJSONObject("result");
			if (jResult != null) {
				// Here the list is created only inside the result check, so a success with no
				// result object leaves list unassigned by this method.
				bean.list = new ArrayList<BeanGoldDetail.GoldHis>();
				// pagenum is -1 when the key is absent.
				bean.pagenum = jResult.optInt("pagenum", -1);
				JSONArray jArray = jResult.optJSONArray("list");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						BeanGoldDetail.GoldHis gh = new BeanGoldDetail.GoldHis();
						JSONObject jItem = jArray.optJSONObject(i);
						gh.name = jItem.optString("name","");
						gh.time = jItem.optString("time","");
						gh.type = jItem.optInt("type", 1);
						gh.gold = jItem.optLong("gold",0);
						gh.moneyStr = jItem.optString("moneyStr","");
						bean.list.add(gh);
					}
				}
			}
			
		} else {
			bean.success = false;
		}
		return bean;
	}
}
