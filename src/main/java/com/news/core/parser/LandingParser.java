/*
 * Parses a landing reply into ChannelInfo: two top-level strings, then an optional taskData object
 * copied field by field into a new TaskData. Missing keys do not fail: optString gives an empty
 * string and optInt gives 0. Only invalid JSON throws.
 */
package com.news.core.parser;

import com.news.core.model2.ChannelInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class LandingParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String value) throws JSONException {
        // Built from the raw text before parsing, so ServerResponse gets the reply even if later
        // fields are absent.
        ChannelInfo response = new ChannelInfo(value);
        final JSONObject jsonObj = new JSONObject(value);
        response.landingPage = jsonObj.optString("landingPage");
        response.wifiId = jsonObj.optString("wifiId");

        final JSONObject taskDataObj = jsonObj.optJSONObject("taskData");
        // When taskData is absent or not an object, optJSONObject returns null and
        // response.taskData is left as ChannelInfo sets it.
        if (taskDataObj != null) {
            response.taskData = new ChannelInfo.TaskData();

            response.taskData.id = taskDataObj.optInt("id");
            response.taskData.type = taskDataObj.optInt("type");
            response.taskData.name = taskDataObj.optString("name");
            response.taskData.gold = taskDataObj.optInt("gold");
            response.taskData.readNum = taskDataObj.optInt("readNum");
            response.taskData.requireTime = taskDataObj.optInt("requireTime");
            response.taskData.slideNum = taskDataObj.optInt("slideNum");
            response.taskData.clickNum = taskDataObj.optInt("clickNum");
            response.taskData.totalNum = taskDataObj.optInt("totalNum");
            response.taskData.completeNum = taskDataObj.optInt("completeNum");
            response.taskData.haveReadNum = taskDataObj.optInt("haveReadNum");
            response.taskData.text = taskDataObj.optString("text");
            response.taskData.status = taskDataObj.optInt("status");
            // The last five keys here (singlePV to searchUrl) go beyond what TaskListParser copies
            // into the same TaskData type. Those fields are filled only when this parser runs.
            response.taskData.singlePV = taskDataObj.optInt("singlePV");
            response.taskData.totalPV = taskDataObj.optInt("totalPV");
            response.taskData.adSite = taskDataObj.optInt("adSite");
            // Read as strings even though most neighbours are ints. A numeric hotId such as 42
            // comes back as "42".
            response.taskData.hotId = taskDataObj.optString("hotId");
            response.taskData.searchOrigin = taskDataObj.optInt("searchOrigin");
            response.taskData.searchUrl = taskDataObj.optString("searchUrl");
        }
        return response;
    }
}
