package com.news.core.json;

import com.news.core.model.TaskList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flattens the nested "list" (an array of groups, each an array of tasks) into one item list,
 * keeping group order.
 */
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
            final JSONArray jArr = result != null ? result.optJSONArray("list") : null;
            if (jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    final JSONArray jArr1 = jArr.optJSONArray(i);
                    for (int j = 0; j < jArr1.length(); j++) {
                        final JSONObject jObj1 = jArr1.optJSONObject(j);
                        // 每组前先插入一个 id 为 0、只带 taskType 的条目
                        if (j == 0) {
                            final TaskList.TaskItem bean = new TaskList.TaskItem();
                            bean.id = 0;
                            bean.url = jObj1.optString("taskType");
                            tList.items.add(bean);
                        }
                        final TaskList.TaskItem item = new TaskList.TaskItem();
                        // A missing "taskId" gives 0, the same id as a header, so headers and
                        // tasks cannot be told apart by id alone.
                        item.id = jObj1.optLong("taskId", 0);
                        item.name = jObj1.optString("name");
                        item.desc = jObj1.optString("desc");
                        item.icon = jObj1.optString("gold");
                        item.type = jObj1.optInt("status");
                        item.url = jObj1.optString("taskType");
                        item.status = jObj1.optInt("goldType");
                        // Any nonzero "hide" marks finished; a missing key reads 0 and leaves it
                        // false.
                        item.finished = jObj1.optInt("hide") != 0;
                        item.startTime = jObj1.optString("unfinishedName");
                        item.endTime = jObj1.optString("claimedName");
                        item.reward = jObj1.optString("unclaimedName");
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
