/*
 * Turns the cash configuration reply into a BeanCashConfig. Code and msg are copied first, and on
 * code "2000" the optional result supplies presentation text and a list of CashGold options in
 * server order.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanCashConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCashConfig extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanCashConfig bean = new BeanCashConfig(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");
		if ("2000".equals(bean.code)) {
			bean.success = true;
			// Created before result is checked, so every success comes with a non-null list, empty
			// when result or list is absent.
			bean.list = new ArrayList<BeanCashConfig.CashGold>();
			JSONObject jResult = jObject.optJSONObject("result");
			if (jResult!=null) {
				bean.presentation = jResult.optString("presentation", "");
				JSONArray jArray = jResult.optJSONArray("list");
				if (jArray!=null) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jItem = jArray.optJSONObject(i);
						BeanCashConfig.CashGold pd = new BeanCashConfig.CashGold();
						pd.id = jItem.optInt("id");
						pd.gold = jItem.optLong("gold");
						pd.money = jItem.optInt("money");
						pd.desc = jItem.optString("desc", "");
						// Each option's presentation is read from the newPresentation key, not
						// from presentation.
						pd.presentation = jItem.optString("newPresentation", "");
						bean.list.add(pd);
					}
				}
			}
		} else {
			bean.success = false;
		}
		return bean;
	}
}
