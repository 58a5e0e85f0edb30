/*
 * Both endpoints send only the common fields: putParams returns the object RequestParams passes
 * in, unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 随机搜配置 /app/search/config and /app/search/count: only the common fields.
 */
public final class SearchConfigRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
