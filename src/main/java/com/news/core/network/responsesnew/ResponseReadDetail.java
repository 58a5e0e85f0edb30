/*
 * Parses the reading-reward detail. On code "2000" it reads totalGold, turns result.list into
 * ReadDetail entries, and copies the desc array into a String array of the same length.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanReadDetail;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseReadDetail extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanReadDetail bean = new BeanReadDetail(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg");

		if ("2000".equals(bean.code)) {
			bean.success = true;
			JSONObject jResult = jObject.optJSONObject("result");
			// The list is non-null on every success, but desc is only assigned when result
			// contains a desc array.
			bean.list = new ArrayList<BeanReadDetail.ReadDetail>();
			if (jResult != null) {
				bean.totalGold = jResult.optLong("totalGold");
				
				JSONArray jArray = jResult.optJSONArray("list");
				JSONArray jDesc = jResult.optJSONArray("desc");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						// getJSONObject throws JSONException on a non-object element, so the parse
						// ends without returning a bean.
						JSONObject jItem = jArray.getJSONObject(i);
						BeanReadDetail.ReadDetail pd = new BeanReadDetail.ReadDetail();
						pd.name = jItem.optString("name");
						pd.gold = jItem.optLong("gold");
						pd.time = jItem.optString("time");
						
						bean.list.add(pd);
					}
				}
				
				if (jDesc != null) {
					bean.desc = new String[jDesc.length()];
					for (int i = 0; i < jDesc.length(); i++) {
						// Elements are converted with optString, so non-string entries become
						// their text form.
						bean.desc[i] = jDesc.optString(i);
					}
				}
			}
			
		} else {
			bean.success = false;
		}
		return bean;
	}
}
