/*
 * Parses a freeze-status response into a ProgressInfo. Code and msg are copied and success means
 * code "2000". On success the optional result fills count from freeze, total from unbanGold and
 * done from requiredGold.
 */
package com.news.core.json;

import com.news.core.model.ProgressInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class FreezeParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final ProgressInfo pInfo = new ProgressInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        pInfo.code = jObj.optString("code");
        pInfo.message = jObj.optString("msg");
        if ("2000".equals(pInfo.code)) {
            pInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            // With no result the response still counts as successful, and the three numbers keep
            // their constructed values.
            if (result != null) {
                pInfo.count = result.optInt("freeze");
                pInfo.total = result.optInt("unbanGold");
                pInfo.done = result.optInt("requiredGold");
            }
        } else {
            pInfo.success = false;
        }
        return pInfo;
    }
}
