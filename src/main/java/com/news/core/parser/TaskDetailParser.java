/*
 * Parses a reply into ChannelType. It fills a TaskDetailTask only when taskData is an object, and
 * missing keys become 0 or an empty string instead of errors.
 */
package com.news.core.parser;

import com.news.core.model2.ChannelType;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaskDetailParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String value) throws JSONException {
        // Takes the raw text before the JSON is parsed, and it is returned even when no task is
        // found.
        ChannelType response = new ChannelType(value);
        final JSONObject jsonObj = new JSONObject(value);
        final JSONObject taskDataObj = jsonObj.optJSONObject("taskData");
        if (taskDataObj != null) {
            response.task = new ChannelType.TaskDetailTask();
            response.task.id = taskDataObj.optInt("id");
            response.task.lookId = taskDataObj.optInt("lookId");
            response.task.type = taskDataObj.optInt("type");
            // Android's optInt turns a numeric string into an int, so "30" gives 30, while a
            // non-numeric value gives 0.
            response.task.requireTime = taskDataObj.optInt("requireTime");
            response.task.applicationName = taskDataObj.optString("applicationName");
            response.task.packageName = taskDataObj.optString("packageName");
            response.task.pullUrl = taskDataObj.optString("pullUrl");
            response.task.iconUrl = taskDataObj.optString("iconUrl");
            response.task.desc = taskDataObj.optString("desc");
            response.task.gold = taskDataObj.optInt("gold");
            response.task.status = taskDataObj.optInt("status");
            // Copied after requireTime is read, so both hold the same value. For example,
            // requireTime 30 gives timeLimit 30, and a missing key gives 0 for both.
            response.task.timeLimit = response.task.requireTime;
        }
        return response;
    }
}
