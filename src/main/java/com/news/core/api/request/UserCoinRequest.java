/*
 * Adds no fields of its own: putParams hands back the object RequestParams built, unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 用户金币 /app/member/info: only the common fields.
 */
public final class UserCoinRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
