/*
 * Builds a ShareConfig from an action response: the top-level code and msg are copied, and success
 * is set only when code equals the string "2000". Any result object is ignored.
 */
package com.news.core.json;

import com.news.core.model.ShareConfig;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActionResultParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final ShareConfig sConfig = new ShareConfig(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        sConfig.code = jObj.optString("code");
        sConfig.message = jObj.optString("msg");
        // A missing code reads as an empty string, so it falls to the failure branch.
        if ("2000".equals(sConfig.code)) {
            sConfig.success = true;
        } else {
            sConfig.success = false;
        }
        return sConfig;
    }
}
