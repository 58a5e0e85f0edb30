/*
 * Puts the one code string into the object it is handed and returns it; the code is fixed at
 * construction, so each bind attempt needs a new instance.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信绑定 /app/wx/binding: the WeChat auth code.
 */
public final class VerifyCodeRequest extends RequestParams {
    final String code;

    public VerifyCodeRequest(String code) {
        this.code = code;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("code", code);
        return jsonObject;
    }
}
