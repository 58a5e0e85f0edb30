/*
 * Sends only the column id, as the int key columnId, which has the same name and type as the field
 * in ReadTask.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报阅读次数 /app/column/count.
 */
public final class ColumnIdRequest extends RequestParams {
    final int columnId;

    public ColumnIdRequest(int columnId) {
        this.columnId = columnId;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("columnId", columnId);
        return jsonObject;
    }
}
