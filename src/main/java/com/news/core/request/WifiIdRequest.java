/*
 * Reads the id from wifiInfo.taskData when putParams runs, not at construction, so it sends
 * whatever id the ChannelInfo holds then; a null wifiInfo or taskData fails inside putParams.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;
import com.news.core.model2.ChannelInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 看看赚/随机搜完成 /app/look/count: the task id, as IdRequest sends it.
 */
public final class WifiIdRequest extends RequestParams {
    final ChannelInfo wifiInfo;

    public WifiIdRequest(ChannelInfo wifiInfo) {
        this.wifiInfo = wifiInfo;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("id", wifiInfo.taskData.id);
        return jsonObject;
    }
}
