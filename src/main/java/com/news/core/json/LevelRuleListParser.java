/*
 * Parses level rules into a GoodsList. Here result is a JSON array rather than an object, and each
 * of its elements becomes one GoodsItem.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.GoodsList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 等级规则列表
 * 
 */
public final class LevelRuleListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        GoodsList list = new GoodsList(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        list.code = code;
        String message = jsonObject.optString("msg", "");
        list.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;

            // items is created before result is read, so a success reply without a result array
            // yields an empty list. On failure, items is not assigned.
            list.items = new ArrayList<GoodsList.GoodsItem>();
            JSONArray data = jsonObject.optJSONArray("result");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    // getJSONObject throws JSONException for a non-object element, which fails the
                    // whole parse.
                    JSONObject object = data.getJSONObject(i);
                    GoodsList.GoodsItem item = new GoodsList.GoodsItem();
                    // GoodsItem fields are reused: name holds grade, price holds condition and
                    // image holds desc. Each defaults to an empty string.
                    item.name = object.optString("grade", "");
                    item.price = object.optString("condition", "");
                    item.image = object.optString("desc", "");
                    list.items.add(item);
                }
            }

        }

        list.success = success;
        return list;
    }
}
