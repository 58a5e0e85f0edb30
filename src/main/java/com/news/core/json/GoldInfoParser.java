/*
 * Parses a gold-info response into a RewardRecord, setting success when code is "2000" and then
 * reading num into count and gold into timestamp from the optional result object.
 */
package com.news.core.json;

import com.news.core.model.RewardRecord;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoldInfoParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final RewardRecord gInfo = new RewardRecord(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        gInfo.code = jObj.optString("code");
        gInfo.message = jObj.optString("msg");
        if ("2000".equals(gInfo.code)) {
            gInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                gInfo.count = result.optInt("num");
                // The field named timestamp holds the gold amount, read as a long with 0 when the
                // key is absent.
                gInfo.timestamp = result.optLong("gold", 0);
            }
        } else {
            gInfo.success = false;
        }
        return gInfo;
    }
}
