/*
 * Shared by several endpoints that need no extra fields: putParams returns the common object
 * RequestParams builds, unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 徒弟数和唤醒数 /app/top/reportForms, 签到数据 /app/level/signList, 签到 /app/level/sign: only the
 * common fields.
 */
public final class DefaultRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
