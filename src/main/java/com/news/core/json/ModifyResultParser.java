/*
 * Parses a modify response into an AppStatus that carries only code, msg and success, where
 * success means code equals "2000"; no result payload is examined.
 */
package com.news.core.json;

import com.news.core.model.AppStatus;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ModifyResultParser extends ResponseParser {

	@Override
	public final ServerResponse parse(String jsonData)
			throws JSONException {
		final AppStatus mdInfo = new AppStatus(jsonData);
		final JSONObject jObj = new JSONObject(jsonData);
		final String code = jObj.optString("code");
		mdInfo.code = code;
		mdInfo.message = jObj.optString("msg");
		if ("2000".equals(code)) {
			mdInfo.success = true;
		} else {
			mdInfo.success = false;
		}
		return mdInfo;
	}

}
