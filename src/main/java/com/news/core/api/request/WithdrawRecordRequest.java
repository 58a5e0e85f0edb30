/*
 * Both endpoints send only the common fields: putParams returns the object RequestParams passes
 * in, unchanged.
 */
package com.news.core.api.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONObject;

/**
 * 提现记录 /app/cash/drawRecords and /app/cash/drawChangeRecords: only the common fields.
 */
public final class WithdrawRecordRequest extends RequestParams {

    @Override
    protected JSONObject putParams(JSONObject jsonObject) {
        return jsonObject;
    }
}
