/*
 * Fills a DeviceInfo with the user's gold and sign-in details from a "2000" reply. The values are
 * stored in fields whose names differ from the JSON keys.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.DeviceInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户信息
 * 
 */
public final class SignInfoParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        DeviceInfo device = new DeviceInfo(rawData);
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
            if (data != null) {
                // Gold amounts go into long fields, all 0 when missing: id takes gold, time takes
                // goldToday, size takes goldTotal, and timestamp below takes changeGold.
                device.id = data.optLong("gold", 0);
                device.time = data.optLong("goldToday", 0);
                device.size = data.optLong("goldTotal", 0);

                // model holds money and brand below holds changeMoney, both as strings. version
                // holds signDesc. Each is empty when missing.
                device.model = data.optString("money", "");
                // os holds signStatus with a default of 1, and type below holds withdrawalsType
                // with a default of 0.
                device.os = data.optInt("signStatus", 1);
                device.version = data.optString("signDesc", "");

                device.brand = data.optString("changeMoney", "");
                device.timestamp = data.optLong("changeGold", 0);
                device.type = data.optInt("withdrawalsType", 0);

            }

        }

        device.success = success;
        return device;
    }
}
