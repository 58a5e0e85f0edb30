/*
 * Builds one stats row from a ChannelInfo: wifiId goes in as columnId, taskData.id is turned into
 * a string for articleId, operator is passed through as given, and num is always 1, so each call
 * counts one event.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;
import com.news.core.model2.ChannelInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看看赚节点统计 /app/stats/count: the same keys as ArticleDeviceRequest, with the wifi id as the
 * column, the task id as the article and the event code as the operator.
 */
public final class WifiRequest extends RequestParams {
    final ChannelInfo wifiInfo;
    final String operator;

    public WifiRequest(ChannelInfo wifiInfo, String operator) {
        this.wifiInfo = wifiInfo;
        this.operator = operator;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("columnId", wifiInfo.wifiId);
        jsonObject.put("articleId", String.valueOf(wifiInfo.taskData.id));
        jsonObject.put("operator", operator);
        jsonObject.put("num", 1L);
        return jsonObject;
    }
}
