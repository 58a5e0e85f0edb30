/*
 * Adds no fields of its own: putParams returns the common JSON object from RequestParams
 * unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 阅读状态 /app/task/queryReadStatus: only the common fields.
 */
public final class ReadStatusRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
