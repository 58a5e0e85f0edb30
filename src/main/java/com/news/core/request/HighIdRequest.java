/*
 * Sends only task.id from the ChannelType; none of the task's other fields go into the body.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;
import com.news.core.model2.ChannelType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 高额任务完成 /app/high/complete: the task id.
 */
public final class HighIdRequest extends RequestParams {
    final ChannelType pair;

    public HighIdRequest(ChannelType pair) {
        this.pair = pair;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        // pair.task must be set. It is read when the body is built, and a null task throws
        // NullPointerException.
        jsonObject.put("id", pair.task.id);
        return jsonObject;
    }
}
