/*
 * Parses the invite-level table. On code "2000" the result array gives one InviteLv per element,
 * with grade, condition and desc defaulting to empty strings.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanInviteLvList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseInviteLvist extends Response {

	@Override
	protected Bean resolveParams(String json) throws JSONException {
		BeanInviteLvList bean = new BeanInviteLvList(json);
		JSONObject jObject = new JSONObject(json);
		bean.code = jObject.optString("code");
		bean.msg = jObject.optString("msg", "");
		if ("2000".equals(bean.code)) {
			bean.success = true;
			// The list exists on every success and is empty when result is missing.
			bean.list = new ArrayList<BeanInviteLvList.InviteLv>();
			JSONArray jList = jObject.optJSONArray("result");
			if (jList != null) {
				for (int i = 0; i < jList.length(); i++) {
					// getJSONObject throws JSONException when an element is not an object, and
					// resolveParams passes that on to its caller.
					JSONObject jobj = jList.getJSONObject(i);
					BeanInviteLvList.InviteLv bl = new BeanInviteLvList.InviteLv();
					bl.grade = jobj.optString("grade", "");
					bl.condition = jobj.optString("condition", "");
					bl.desc = jobj.optString("desc", "");
					bean.list.add(bl);
				}
			}
		} else {
			bean.success = false;
		}
		return bean;
	}
}
