/*
 * Builds a RankList2 of ranking entries from result.list of a "2000" reply, and always copies code
 * and msg. Each entry becomes a RankItem whose string fields default to empty and whose numeric
 * fields default to 0.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.RankList2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RankListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        RankList2 rank = new RankList2(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        String message = jsonObject.optString("msg");
        rank.code = code;
        rank.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {

            success = true;
            // Created before result is checked, so a success reply always carries a non-null items
            // list, possibly empty.
            rank.items = new ArrayList<RankList2.RankItem>();

            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {

                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        // getJSONObject throws JSONException for a non-object entry, which ends
                        // the parse with no result returned.
                        JSONObject object = array.getJSONObject(i);
                        RankList2.RankItem item = new RankList2.RankItem();
                        item.wechat = object.optString("wechat", "");
                        item.headImg = object.optString("headImg", "");
                        item.createTime = object.optString("createTime", "");

                        // gold and todayGold are read as strings. optString turns a numeric JSON
                        // value into its text form.
                        item.gold = object.optString("gold", "");
                        item.todayGold = object.optString("todayGold", "");
                        // appmid is read with optLong, so ids beyond the int range keep their full
                        // value.
                        item.appmid = object.optLong("appmid", 0);
                        item.rouse = object.optInt("rouse", 0);
                        rank.items.add(item);
                    }
                }
            }

        } else {
            success = false;
        }
        rank.success = success;
        return rank;
    }
}
