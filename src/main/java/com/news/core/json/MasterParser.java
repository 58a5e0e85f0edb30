/*
 * Parses a master lookup response into a TimeInfo, storing the result's master value as a long in
 * time when code is "2000". A missing master reads as 0, and a missing result leaves time as
 * constructed.
 */
package com.news.core.json;

import com.news.core.model.TimeInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class MasterParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final TimeInfo tInfo = new TimeInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        tInfo.code = jObj.optString("code");
        tInfo.message = jObj.optString("msg");
        if ("2000".equals(tInfo.code)) {
            tInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                tInfo.time = result.optLong("master");
            }
        } else {
            tInfo.success = false;
        }
        return tInfo;
    }
}
