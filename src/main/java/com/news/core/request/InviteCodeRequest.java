/*
 * Sends one string, the invite code, under the short key incode. putParams adds it to the given
 * object and drops the key when the code is null.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 拜师 /app/task/apprentice: the master's invite code.
 */
public final class InviteCodeRequest extends RequestParams {
    final String incode;

    public InviteCodeRequest(String incode) {
        this.incode = incode;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("incode", incode);
        return jsonObject;
    }
}
