/*
 * Parses a reward listing into an ArticleList. The total gold goes into id, each result.list entry
 * becomes an ArticleItem, and the result.desc array becomes the tags string array.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.ArticleList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 领取收益列表
 * 
 */
public final class RewardListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        ArticleList list = new ArticleList(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        list.code = code;
        String message = jsonObject.optString("msg");
        list.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;

            JSONObject data = jsonObject.optJSONObject("result");

            // items is created before the result null check, so any success reply returns a
            // non-null list. tags stays unset unless desc is present.
            list.items = new ArrayList<ArticleList.ArticleItem>();
            if (data != null) {
                // optLong gives 0 when totalGold is missing.
                list.id = data.optLong("totalGold");

                JSONArray array = data.optJSONArray("list");
                JSONArray desc = data.optJSONArray("desc");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        ArticleList.ArticleItem item = new ArticleList.ArticleItem();
                        // ArticleItem fields are reused: url holds name, time holds gold as a long
                        // and title holds the time string.
                        item.url = object.optString("name");
                        item.time = object.optLong("gold");
                        item.title = object.optString("time");

                        list.items.add(item);
                    }
                }
                if (desc != null) {
                    // The array is sized exactly to desc, so an empty desc gives a zero-length
                    // array rather than null. optString converts each element to its text form.
                    list.tags = new String[desc.length()];
                    for (int i = 0; i < desc.length(); i++) {
                        list.tags[i] = desc.optString(i);
                    }
                }
            }

        } else {
            success = false;
        }
        list.success = success;
        return list;
    }
}
