/*
 * Reads the bank reply into a BeanCoolBank. Only code "2000" sets success and copies gold, the two
 * texts, the claim state and the next claim's count, gold and remaining seconds from result.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanCoolBank;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseCoolBank extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanCoolBank bean = new BeanCoolBank(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");

		if ("2000".equals(bean.code)) {
			bean.success = true;
			JSONObject jResult = jObject.optJSONObject("result");
			bean.gold = jResult.optLong("gold", 0);//现有gold
			bean.des = jResult.optString("des", "");//领取结果
			bean.desc = jResult.optString("desc", "");//按钮显示文字
			// bankStatus is true only when the value is exactly 1. A missing key reads as 0, which
			// gives false.
			bean.bankStatus = jResult.optInt("bankStatus") == 1;//是否可领取
			bean.nextCount = jResult.optInt("nextCount", 0);//第几次领取
			bean.nextGold = jResult.optLong("nextGold", 0);//可领取黄金
			bean.nextTime = jResult.optInt("nextTime", 0);//剩余时间（秒）
		} else {
			bean.success = false;
		}
		return bean;
	}
}
