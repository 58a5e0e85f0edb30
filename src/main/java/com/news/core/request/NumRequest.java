/*
 * Asks for one page of a detail list by its pagenum, sent as an int under that key. The caller
 * picks the page; nothing here fixes the first page number.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 金币明细 /app/gold/*Detail: the page to fetch (the reply's pagenum).
 */
public final class NumRequest extends RequestParams {
    final int pagenum;

    public NumRequest(int pagenum) {
        this.pagenum = pagenum;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("pagenum", pagenum);
        return jsonObject;
    }
}
