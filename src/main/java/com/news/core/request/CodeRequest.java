/*
 * Carries the login auth code as the single string key code; putParams adds it to the given object
 * and returns that object.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信登录 /app/wx/login: the WeChat auth code.
 */
public final class CodeRequest extends RequestParams {
    final String code;

    public CodeRequest(String code) {
        this.code = code;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("code", code);
        return jsonObject;
    }
}
