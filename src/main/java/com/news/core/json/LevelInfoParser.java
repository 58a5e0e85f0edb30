/*
 * Maps a level-info reply onto ConfigInfo. Its generic string fields are reused: name holds
 * readLevel, key holds groupLevel, value holds readDes and type holds groupDes.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.ConfigInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class LevelInfoParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        ConfigInfo info = new ConfigInfo(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        info.code = code;
        String message = jsonObject.optString("msg");
        info.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;
            JSONObject data = jsonObject.optJSONObject("result");
            // Swapping a missing result for an empty object means every success reply sets all
            // four strings. Each falls back to an empty string instead of being left unassigned.
            if (data == null) {
                data = new JSONObject();
            }
            info.name = data.optString("readLevel", "");
            info.key = data.optString("groupLevel", "");
            info.value = data.optString("readDes", "");
            info.type = data.optString("groupDes", "");
        } else {

            // On any code other than "2000", the four level fields are not set and only code,
            // message and success describe the reply.
            success = false;
        }
        info.success = success;
        return info;
    }

}
