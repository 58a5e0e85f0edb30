/*
 * Sends a single pageNum field: putParams adds it to the JSON object it is handed and returns that
 * same object, so fields already there stay alongside it.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 徒弟唤醒表 /app/top/roseApperList: the page to fetch (the reply's pageNum).
 */
public final class PageRequest extends RequestParams {
    final int pageNum;

    public PageRequest(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("pageNum", pageNum);
        return jsonObject;
    }
}
