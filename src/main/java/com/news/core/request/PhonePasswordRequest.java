/*
 * Writes the phone and password it was built with into the given object under their own keys and
 * returns it; both are fixed at construction.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录 /app/phone/login.
 */
public final class PhonePasswordRequest extends RequestParams {
    final String phone;
    final String password;

    public PhonePasswordRequest(String phone, String password) {
        this.phone = phone;
        this.password = password;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("phone", phone);
        jsonObject.put("password", password);
        return jsonObject;
    }
}
