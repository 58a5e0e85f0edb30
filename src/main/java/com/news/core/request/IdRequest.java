/*
 * Builds a body of one int under the key id. ItemIdRequest builds the same body but is a separate
 * class, so the two can change independently.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 浏览赚 /app/look/count: the task id.
 */
public final class IdRequest extends RequestParams {
    final int id;

    public IdRequest(int id) {
        this.id = id;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("id", id);
        return jsonObject;
    }
}
