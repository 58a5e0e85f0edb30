/*
 * Builds a counting event for an app task from its ChannelType rather than from separate ids.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;
import com.news.core.model2.ChannelType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高额任务节点统计 /app/stats/count: the same keys as ArticleDeviceRequest, with the look id as the
 * column, the task id as the article and the event code as the operator.
 */
public final class LookRequest extends RequestParams {
    final ChannelType pair;
    final String operator;

    public LookRequest(ChannelType pair, String operator) {
        this.pair = pair;
        this.operator = operator;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        // The ints are turned into strings to match the string columnId and articleId of
        // ArticleDeviceRequest: lookId 7 and id 42 become "7" and "42".
        jsonObject.put("columnId", String.valueOf(pair.task.lookId));
        jsonObject.put("articleId", String.valueOf(pair.task.id));
        jsonObject.put("operator", operator);
        // Each event counts once, so num is always the long 1.
        jsonObject.put("num", 1L);
        return jsonObject;
    }
}
