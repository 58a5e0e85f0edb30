/*
 * Writes the password, phone and verification code under their own keys into the object handed in
 * and returns it; all three are fixed at construction, so one instance always sends the same
 * values.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机 /app/phone/binding.
 */
public final class RegisterRequest extends RequestParams {
    final String password;
    final String phone;
    final String code;

    public RegisterRequest(String password, String phone, String code) {
        this.password = password;
        this.phone = phone;
        this.code = code;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("password", password);
        jsonObject.put("phone", phone);
        jsonObject.put("code", code);
        return jsonObject;
    }
}
