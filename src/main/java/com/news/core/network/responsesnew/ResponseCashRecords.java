/*
 * Parses the cash-records reply. On code "2000" the result is itself a JSON array, and each
 * element becomes a GoldHis with gold, money, applyDate and ismake.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanCashRecords;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCashRecords extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanCashRecords bean = new BeanCashRecords(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");

		if ("2000".equals(bean.code)) {
			bean.success = true;
			// The list stays empty when result is missing or not an array, since optJSONArray then
			// returns null.
			bean.list = new ArrayList<BeanCashRecords.GoldHis>();
			JSONArray jArray = jObject.optJSONArray("result");
			if (jArray != null) {
				for (int i = 0; i < jArray.length(); i++) {
					BeanCashRecords.GoldHis gh = new BeanCashRecords.GoldHis();
					JSONObject jItem = jArray.optJSONObject(i);
					gh.gold = jItem.optLong("gold",0);
					gh.money = jItem.optLong("money",0);
					// Missing keys fall back to zero amounts, a zeroed date text and ismake 1.
					gh.applyDate = jItem.optString("applyDate", "00-00 00:00");
					gh.ismake = jItem.optInt("ismake", 1);
					bean.list.add(gh);
				}
			}
		} else {
			bean.success = false;
		}
		return bean;
	}
}
