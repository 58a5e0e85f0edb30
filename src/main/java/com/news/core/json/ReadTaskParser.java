/*
 * Parses read-task progress into a ReadTask. msg and code are copied first. Then, for a "2000"
 * reply with a result object, seven integer counters and a description are read.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.ReadTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取任务状态
 * 
 */
public final class ReadTaskParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        ReadTask info = new ReadTask(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String message = jsonObject.optString("msg");
        info.message = message;
        String code = jsonObject.optString("code");
        info.code = code;
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;
            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {
                // All integer fields use optInt without a default, so any missing or non-numeric
                // key reads as 0. Only des has a fallback, an empty string.
                info.columnId = data.optInt("columnId");

                info.residueNum = data.optInt("residueNum");
                info.readNum = data.optInt("readNum");
                info.circleNum = data.optInt("circleNum");
                info.circleSpeed = data.optInt("circleSpeed");
                info.secondSpeed = data.optInt("secondSpeed");
                info.gold = data.optInt("gold");
                info.des = data.optString("des", "");
            }
        } else {
            // A failing code leaves every task field unassigned. Only code, message and success
            // describe the reply.
            success = false;
        }
        info.success = success;
        return info;
    }
}
