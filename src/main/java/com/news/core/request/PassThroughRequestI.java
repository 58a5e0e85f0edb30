/*
 * Adds no fields of its own: putParams returns the object it was given unchanged, so only what is
 * already in it is sent.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 幸运大转盘 /app/turntable page url: only the common fields.
 */
public final class PassThroughRequestI extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
