/*
 * Carries one counting event. putParams writes the column id, the article id and the operator as
 * strings and num as a long into the given object, then returns it.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 节点统计 /app/stats/count: column, article, operator (the event code) and the count.
 */
public final class ArticleDeviceRequest extends RequestParams {
    final String columnId;
    final String articleId;
    final String operator;
    final long num;

    public ArticleDeviceRequest(String columnId, String articleId, String operator, long num) {
        this.columnId = columnId;
        this.articleId = articleId;
        this.operator = operator;
        this.num = num;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("columnId", columnId);
        jsonObject.put("articleId", articleId);
        jsonObject.put("operator", operator);
        // num is sent as given; LookRequest fills the same four keys with num fixed at 1.
        jsonObject.put("num", num);
        return jsonObject;
    }
}
