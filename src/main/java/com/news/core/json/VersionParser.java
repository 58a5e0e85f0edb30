/*
 * Parses an update check response into an UpdateInfo with update mode, several URLs, version text,
 * update notes and a log switch.
 */
package com.news.core.json;

import com.news.core.model.UpdateInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final UpdateInfo uInfo = new UpdateInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        final String code = jObj.optString("code");
        uInfo.code = code;
        uInfo.message = jObj.optString("msg");
        // Both "2000" and "9999" count as success; any other code, including an empty one from a
        // missing key, is a failure and reads nothing more.
        if (!"2000".equals(code) && !"9999".equals(code)) {
            uInfo.success = false;
        } else {
            uInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            // Returning here keeps success true while leaving every update field as constructed.
            if (result == null) {
                return uInfo;
            }
            uInfo.updateMode = result.optInt("updateMode", 0);
            uInfo.updateUrl = result.optString("updateUrl");
            uInfo.downloadUrl = result.optString("downloadUrl");
            uInfo.version = result.optString("version");
            uInfo.updateContent = result.optString("updateContent");
            uInfo.lookUrl = result.optString("lookUrl");
            uInfo.alipayUrl = result.optString("alipayUrl");
            uInfo.inviteUrl = result.optString("inviteUrl");
            // openLog is on only when the value is exactly 1.
            uInfo.openLog = result.optInt("openLog", 0) == 1;
        }
        return uInfo;
    }
}
