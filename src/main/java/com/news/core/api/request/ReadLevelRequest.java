/*
 * Adds no fields of its own: putParams returns the common JSON object from RequestParams
 * unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 阅读等级 /app/readRank/info: only the common fields.
 */
public final class ReadLevelRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
