/*
 * Carries a single string, typeId, which putParams adds to the body unchanged; a null typeId
 * leaves the body without that key.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wifi位信息 AppConfig.wfInfoUrl (sent plain): the slot type id, e.g. ATT001_0001.
 */
public final class ChannelUserRequest extends RequestParams {
    final String typeId;

    public ChannelUserRequest(String typeId) {
        this.typeId = typeId;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("typeId", typeId);
        return jsonObject;
    }
}
