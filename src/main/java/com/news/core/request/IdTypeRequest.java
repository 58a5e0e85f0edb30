/*
 * Carries a task's id and type as two int keys; putParams writes both into the given object, so
 * the server gets them together.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看看赚/随机搜封禁 /app/look/limit: the task id and type.
 */
public final class IdTypeRequest extends RequestParams {
    final int id;
    final int type;

    public IdTypeRequest(int id, int type) {
        this.id = id;
        this.type = type;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("id", id);
        jsonObject.put("type", type);
        return jsonObject;
    }
}
