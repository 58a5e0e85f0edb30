/*
 * Parses the reading-level page into a BeanReadLvList. On code "2000" with a result object, it
 * copies the rank, the current and next level, the experience range, the max flag and the texts,
 * then builds one ReadLv per element of result.list.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanReadLvList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseReadLvist extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanReadLvList bean = new BeanReadLvList(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg", "");
		if ("2000".equals(bean.code)) {
			bean.success = true;
			bean.list = new ArrayList<BeanReadLvList.ReadLv>();
			JSONObject jResult = jObject.optJSONObject("result");
			if (jResult != null) {
				bean.readRank = jResult.optString("readRank");
				bean.readLevel = jResult.optString("readLevel");
				bean.nextLevel = jResult.optString("nextLevel");
				bean.experience = jResult.optInt("experience");
				bean.endExperience = jResult.optInt("endExperience");
				// max becomes true for any non-zero value, and false when the key is absent or 0.
				bean.max = jResult.optInt("max", 0) == 0 ? false : true;
				bean.des = jResult.optString("des");
				// getString throws JSONException when readLevelDes is missing, so that key must be
				// present for the method to return a bean.
				bean.readLevelDes = jResult.getString("readLevelDes");

				JSONArray jArray = jResult.optJSONArray("list");
				if (jArray != null) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.getJSONObject(i);
						BeanReadLvList.ReadLv listItem = new BeanReadLvList.ReadLv();
						listItem.rankName = jobj.optString("rankName", "");
						// Every item field is read as text and defaults to an empty string.
						listItem.startExprience = jobj.optString("startExprience", "");
						listItem.gain = jobj.optString("gain", "");
						listItem.weekSalaryDec = jobj.optString("weekSalaryDec", "");
						listItem.userNum = jobj.optString("userNum", "");
						bean.list.add(listItem);
					}
				}
			}
		} else {
			bean.success = false;
		}
		return bean;
	}
}
