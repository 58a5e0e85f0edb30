/*
 * Puts the long taskId into the given object and returns it; the request holds no path, so the
 * same class serves both task calls.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取/完成任务 /app/task/doJob, /app/task/completeJob.
 */
public final class TaskIdRequest extends RequestParams {
    final long taskId;

    public TaskIdRequest(long taskId) {
        this.taskId = taskId;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("taskId", taskId);
        return jsonObject;
    }
}
