/*
 * Parses per-column reading counters into BeanReadNum's map. On code "2000" each element of
 * result.list yields a ReadNum keyed by its columnId.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanReadNum;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseReadNum extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanReadNum bean = new BeanReadNum(json);
		JSONObject jObject = new JSONObject(json);
		bean.msg = jObject.optString("msg");
		bean.code = jObject.optString("code");
		if ("2000".equals(bean.code)) {
			bean.success = true;
			// The map exists on every success and is empty when result or list is missing.
			bean.readNums = new HashMap<>();
			
			JSONObject jResult = jObject.optJSONObject("result");
			if (jResult!=null) {
				JSONArray jArray = jResult.optJSONArray("list");
				if (jArray!=null) {
					for (int i = 0; i < jArray.length(); i++) {
						JSONObject jobj = jArray.optJSONObject(i);
						// A missing columnId reads as 0, so entries without it share key 0.
						int columnId = jobj.optInt("columnId");
						int residueNum = jobj.optInt("residueNum");
						int readNum = jobj.optInt("readNum");
						int circleNum = jobj.optInt("circleNum");
						
						BeanReadNum.ReadNum rn = new BeanReadNum.ReadNum();
						rn.columnId = columnId;
						rn.residueNum = residueNum;
						rn.readNum = readNum;
						rn.circleNum = circleNum;
						// put replaces an earlier entry with the same columnId, so the last
						// duplicate wins. For example, two items with columnId 3 leave only the
						// second.
						bean.readNums.put(columnId, rn);
					}
				}
			}
			
		} else {
			bean.success = false;
		}
		return bean;
	}
}
