/*
 * Reads a task result into a SignInfo. It copies code and msg, then, for a "2000" reply with
 * result, reads status, gold and text.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.SignInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskResultParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        SignInfo signInfo = new SignInfo(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        signInfo.code = code;
        String message = jsonObject.optString("msg");
        signInfo.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;

            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {

                // days takes status and count takes gold, both 0 when missing. date takes text,
                // empty when missing. Without result these stay unassigned even though success is
                // true.
                signInfo.days = data.optInt("status");
                signInfo.count = data.optInt("gold");
                signInfo.date = data.optString("text", "");

            }

        }

        signInfo.success = success;
        return signInfo;
    }
}
