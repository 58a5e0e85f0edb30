/*
 * Flattens a grouped task list response into TaskList.items. result.list is an array of arrays:
 * each inner array is one group, and its entries become TaskItems appended in order. Only code
 * "2000" reads the list; other codes just set success to false.
 */
package com.news.core.json;

import com.news.core.model.TaskList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final TaskList tList = new TaskList(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        tList.code = jObj.optString("code");
        tList.message = jObj.optString("msg");
        if ("2000".equals(tList.code)) {
            tList.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            // A missing result or list leaves items untouched while still reporting success.
            final JSONArray jArr = result != null ? result.optJSONArray("list") : null;
            if (jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    final JSONArray group = jArr.optJSONArray(i);
                    for (int j = 0; j < group.length(); j++) {
                        final JSONObject entry = group.optJSONObject(j);
                        // 每组前先插入一个 id 为 0、只带 taskType 的条目
                        if (j == 0) {
                            final TaskList.TaskItem bean = new TaskList.TaskItem();
                            bean.id = 0;
                            bean.url = entry.optString("taskType");
                            tList.items.add(bean);
                        }
                        final TaskList.TaskItem item = new TaskList.TaskItem();
                        // Fields take differently named keys: icon holds gold, type holds status,
                        // status holds goldType, and startTime, endTime and reward hold the
                        // unfinished, claimed and unclaimed names.
                        item.id = entry.optLong("taskId", 0);
                        item.name = entry.optString("name");
                        item.desc = entry.optString("desc");
                        item.icon = entry.optString("gold");
                        item.type = entry.optInt("status");
                        item.url = entry.optString("taskType");
                        item.status = entry.optInt("goldType");
                        // finished is true for any non-zero hide, not only 1.
                        item.finished = entry.optInt("hide") != 0;
                        item.startTime = entry.optString("unfinishedName");
                        item.endTime = entry.optString("claimedName");
                        item.reward = entry.optString("unclaimedName");
                        tList.items.add(item);
                    }
                }
            }
        } else {
            tList.success = false;
        }
        return tList;
    }
}
