/*
 * Carries one string, imgToken, which putParams puts under the same key.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗配置 /app/img/config: the token of the images held, may be null.
 */
public final class ImageTokenRequest extends RequestParams {
    final String imgToken;

    public ImageTokenRequest(String imgToken) {
        this.imgToken = imgToken;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        // A null token removes the key in org.json, so the body then carries no imgToken at all.
        jsonObject.put("imgToken", imgToken);
        return jsonObject;
    }
}
