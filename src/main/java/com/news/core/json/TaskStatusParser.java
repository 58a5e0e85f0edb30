/*
 * Parses a reading task status response into an AdConfig. On code "2000" the optional result fills
 * ids, read statuses, gold figures, level text and three boolean flags. Other codes set only code,
 * msg and success false.
 */
package com.news.core.json;

import com.news.core.model.AdConfig;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskStatusParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final AdConfig aConfig = new AdConfig(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        aConfig.code = jObj.optString("code");
        aConfig.message = jObj.optString("msg");
        if ("2000".equals(aConfig.code)) {
            aConfig.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                aConfig.id = result.optInt("taskId", 0);
                // status defaults to 1, unlike the other numbers here, which default to 0.
                aConfig.type = result.optInt("status", 1);
                aConfig.count = result.optInt("readStatus", 0);
                aConfig.width = result.optInt("newsReadStatus", 0);
                aConfig.height = result.optInt("videoReadStatus", 0);
                aConfig.time = result.optLong("gold", 0);
                aConfig.label = result.optString("contributeGold", "");
                // Each flag is true only when its value is exactly 1: hide into enabled, levelUp
                // into loaded and bankFinish into visible; 2 or a missing key gives false.
                aConfig.enabled = result.optLong("hide", 0) == 1;
                // start takes readGainGold and end takes readGold, while width and height above
                // hold the news and video read statuses.
                aConfig.start = result.optLong("readGainGold", 0);
                aConfig.end = result.optLong("readGold", 0);
                aConfig.text = result.optString("readLevel", "");
                aConfig.loaded = result.optLong("levelUp", 0) == 1;
                aConfig.visible = result.optLong("bankFinish", 0) == 1;
                aConfig.title = result.optString("levelDes", "");
                aConfig.url = result.optString("nextGainDes", "");
                aConfig.icon = result.optString("bankDes", "");
            }
        } else {
            aConfig.success = false;
        }
        return aConfig;
    }
}
