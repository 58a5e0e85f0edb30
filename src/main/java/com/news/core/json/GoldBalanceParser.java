/*
 * Reads a gold balance into CountInfo.count, taking it from result.gold only when code is "2000".
 * code and msg are always copied.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.CountInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoldBalanceParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        CountInfo device = new CountInfo(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        device.code = code;
        String message = jsonObject.optString("msg");
        device.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;
            JSONObject data = jsonObject.optJSONObject("result");
            // optInt already yields an int, so widening to long and casting back loses nothing. A
            // missing result or a missing gold key gives 0.
            long value = data != null ? data.optInt("gold") : 0;
            device.count = (int) (value);
        }

        device.success = success;
        return device;
    }

}
