/*
 * Puts the one phone value into the given object and returns it; with org.json, a null phone
 * removes the key rather than sending null.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取验证码 /app/phone/validateCode.
 */
public final class PhoneRequest extends RequestParams {
    final String phone;

    public PhoneRequest(String phone) {
        this.phone = phone;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("phone", phone);
        return jsonObject;
    }
}
