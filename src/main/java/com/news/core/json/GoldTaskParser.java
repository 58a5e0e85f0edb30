/*
 * Parses a gold task response into a TaskConfig. After copying code and msg, a "2000" code marks
 * success, and the optional result fills counters, the content text, status, time span and two
 * gold amounts. Other codes only set success to false.
 */
package com.news.core.json;

import com.news.core.model.TaskConfig;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoldTaskParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final TaskConfig tConfig = new TaskConfig(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        tConfig.code = jObj.optString("code");
        tConfig.message = jObj.optString("msg");
        if ("2000".equals(tConfig.code)) {
            tConfig.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                tConfig.count = result.optInt("num");
                tConfig.limit = result.optInt("requireNum");
                tConfig.total = result.optInt("time");
                tConfig.title = result.optString("content");
                tConfig.index = result.optInt("status");
                tConfig.size = result.optInt("timeSpan");
                // enabled is true only when hasGold is exactly 1; 0, 2 or a missing key all give
                // false.
                tConfig.enabled = result.optInt("hasGold") == 1;
                // maxCount holds gold and minCount holds dayGold; keep this mapping in step when
                // changing either side.
                tConfig.maxCount = result.optInt("gold");
                tConfig.minCount = result.optInt("dayGold");
            }
        } else {
            tConfig.success = false;
        }
        return tConfig;
    }
}
