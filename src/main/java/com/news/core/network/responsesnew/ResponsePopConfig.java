/*
 * Parses the popup configuration into a BeanPopConfig. On code "2000" it reads needPull, an image
 * token and a zip URL from result, then converts each element of result.list into a PopConfig, in
 * order.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanPopConfig;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponsePopConfig extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanPopConfig bean = new BeanPopConfig(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");

		if ("2000".equals(bean.code)) {
			bean.success = true;
			// Created before result is checked, so a successful reply always carries a list, empty
			// when result or list is missing.
			bean.list = new ArrayList<>();
			JSONObject jResult = jObject.optJSONObject("result");
			if (jResult != null) {
				// needPull stays 0 when absent.
				bean.needPull = jResult.optInt("needPull");
				bean.imgToken = jResult.optString("imgToken");//非必须
				bean.zipUrl = jResult.optString("zipUrl");//非必须
				
				JSONArray jArray = jResult.optJSONArray("list");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jItem = jArray.optJSONObject(i);
						BeanPopConfig.PopConfig pd = new BeanPopConfig.PopConfig();
						pd.type = jItem.optInt("type");
						pd.urlType = jItem.optInt("urlType");//非必须
						// innerUrl is read as an int, while outUrl is read as a string.
						pd.innerUrl = jItem.optInt("innerUrl");//非必须
						pd.num = jItem.optInt("num");
						pd.totalNum = jItem.optInt("totalNum");
						pd.status = jItem.optInt("status");
						pd.outUrl = jItem.optString("outUrl");
						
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
