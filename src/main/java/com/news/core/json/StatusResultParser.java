/*
 * Parses a status response into a VersionInfo that records code, msg and success, the last true
 * only when code is the string "2000"; the result payload is not read.
 */
package com.news.core.json;

import com.news.core.model.VersionInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class StatusResultParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final VersionInfo vInfo = new VersionInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        vInfo.code = jObj.optString("code");
        vInfo.message = jObj.optString("msg");
        if ("2000".equals(vInfo.code)) {
            vInfo.success = true;
        } else {
            vInfo.success = false;
        }
        return vInfo;
    }
}
