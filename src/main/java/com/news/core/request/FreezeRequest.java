/*
 * One int, freeze, makes up the whole body; putParams adds it under the key of the same name and
 * returns the given object.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户状态 /app/member/userStatus, /app/cash/userStatus, 申诉 /app/cash/appeal.
 */
public final class FreezeRequest extends RequestParams {
    final int freeze;

    public FreezeRequest(int freeze) {
        this.freeze = freeze;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("freeze", freeze);
        return jsonObject;
    }
}
