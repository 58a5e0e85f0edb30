/*
 * Fills a BalanceInfo with code and msg and, for a "2000" reply, the gold value from result as a
 * long.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.BalanceInfo;

import org.json.JSONException;
import org.json.JSONObject;

public final class GoldResultParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        BalanceInfo balance = new BalanceInfo(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        balance.code = code;
        String message = jsonObject.optString("msg");
        balance.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;

            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {

                // optLong holds gold values beyond the int range and gives 0 when gold is absent.
                // With no result object, balance is not assigned here at all.
                balance.balance = data.optLong("gold");
            }

        }

        balance.success = success;
        return balance;
    }
}
