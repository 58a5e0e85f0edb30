/*
 * Carries the chosen option's int id under the key id, added by putParams to the object it is
 * given.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现 /app/cash/verifyDraw, /app/cash/draw, /app/cash/changeDraw: the chosen option id.
 */
public final class ItemIdRequest extends RequestParams {
    final int id;

    public ItemIdRequest(int id) {
        this.id = id;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("id", id);
        return jsonObject;
    }
}
