/*
 * Reports on one float ad by copying id, childId and adSite from adResponse.info into the body.
 */
package com.news.core.request;

import com.news.core.ad.popup.request.AdResponse;
import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 悬浮随机搜完成/封禁 /app/ad/complete, /app/ad/limit: the float ad's id, child id and slot.
 */
public final class ChildRequest extends RequestParams {
    final AdResponse adResponse;

    public ChildRequest(AdResponse adResponse) {
        this.adResponse = adResponse;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        // info is read when the body is built, so a null adResponse or info throws
        // NullPointerException here, not in the constructor.
        jsonObject.put("id", adResponse.info.id);
        jsonObject.put("childId", adResponse.info.childId);
        jsonObject.put("adSite", adResponse.info.adSite);
        return jsonObject;
    }
}
