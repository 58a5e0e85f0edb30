/*
 * Parses a user info response into a ShareInfo, reusing its generic text fields. On code "2000"
 * title gets wechat, desc gets headImg, url gets loginCode and icon gets incode, each defaulting
 * to an empty string. Other codes only set success false.
 */
package com.news.core.json;

import com.news.core.model.ShareInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserInfoParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final ShareInfo sInfo = new ShareInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        final String code = jObj.optString("code");
        sInfo.code = code;
        sInfo.message = jObj.optString("msg");
        if ("2000".equals(code)) {
            sInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            // Without result the success flag stays true and the four strings keep their
            // constructed values.
            if (result != null) {
                sInfo.title = result.optString("wechat", "");
                sInfo.desc = result.optString("headImg", "");
                sInfo.url = result.optString("loginCode", "");
                sInfo.icon = result.optString("incode", "");
            }
        } else {
            sInfo.success = false;
        }
        return sInfo;
    }
}
