/*
 * Reads three read-status values from a "2000" reply into StatInfo: count holds readStatus, total
 * holds newsReadStatus and today holds videoReadStatus.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.StatInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 阅读状态
 * 
 */
public final class ReadStatusParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        StatInfo stat = new StatInfo(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        stat.code = code;
        String message = jsonObject.optString("msg");
        stat.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;

            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {

                // Each value defaults to 3 when its key is missing, but only if result exists.
                // With no result object, none of the three is assigned.
                stat.count = data.optInt("readStatus", 3);
                stat.total = data.optInt("newsReadStatus", 3);
                stat.today = data.optInt("videoReadStatus", 3);
            }

        } else {
            success = false;
        }
        stat.success = success;
        return stat;
    }
}
