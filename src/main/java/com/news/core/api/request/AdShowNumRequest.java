/*
 * Adds no fields of its own: putParams hands back the object RequestParams built, unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 广告配置 /app/ad/showNum: only the common fields.
 */
public final class AdShowNumRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
