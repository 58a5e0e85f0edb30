/*
 * Parses a phone lookup response into a CodeInfo. Code and msg are copied and success is code
 * "2000". On success the result's phone string is placed in code2, separate from the response code
 * held in code.
 */
package com.news.core.json;

import com.news.core.model.CodeInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final CodeInfo retInfo = new CodeInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        retInfo.code = jObj.optString("code");
        retInfo.message = jObj.optString("msg");
        if ("2000".equals(retInfo.code)) {
            retInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                retInfo.code2 = result.optString("phone");
            }
        } else {
            retInfo.success = false;
        }
        return retInfo;
    }
}
