/*
 * Adds no fields of its own: putParams hands back the object RequestParams built, unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 更新 /app/system/upgrade: only the common fields.
 */
public final class UpdateRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
