/*
 * Fills a BeanGoldWhole with balance figures. On code "2000" with a result object, it copies the
 * gold counts, money text, sign state and change amounts.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanGoldWhole;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseGoldWhole extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanGoldWhole bean = new BeanGoldWhole(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");

		if ("2000".equals(bean.code)) {
			bean.success = true;
			JSONObject jResult = jObject.optJSONObject("result");
			if (jResult!=null) {
				bean.gold = jResult.optLong("gold", 0);
				bean.goldToday = jResult.optLong("goldToday", 0);
				bean.goldTotal = jResult.optLong("goldTotal", 0);
				bean.money = jResult.optString("money", "");
				// signStatus defaults to 1 when absent, while the numeric gold fields default to
				// 0. Per BeanGoldWhole's note, 1 is the state where signing is offered.
				bean.signStatus = jResult.optInt("signStatus", 1);
				bean.signDesc = jResult.optString("signDesc", "");
				bean.changeMoney = jResult.optString("changeMoney", "");
				bean.changeGold = jResult.optLong("changeGold", 0);
			}
			
		} else {
			bean.success = false;
		}
		return bean;
	}
}
