/*
 * Extracts two praise counters into a PointInfo, after copying code and msg.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.PointInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class PraiseCountParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        PointInfo info = new PointInfo(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        String message = jsonObject.optString("msg");
        info.code = code;
        info.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;
            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {
                // points gets appreNum and total gets roseNum, both 0 when missing. Without a
                // result object neither is assigned, even though success is still true.
                info.points = data.optInt("appreNum", 0);
                info.total = data.optInt("roseNum", 0);
            }
        }
        info.success = success;
        return info;
    }

}
