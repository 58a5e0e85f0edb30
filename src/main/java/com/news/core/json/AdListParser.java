/*
 * Turns an ad-list server reply into an AdList. The top-level code and msg are always copied. Only
 * when code equals "2000" are the news and videos arrays under result read into two NewsItem
 * lists. Both loops read the same keys, so entries in the two lists have the same shape.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.AdList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        AdList list = new AdList(rawData);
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

            // Both lists are created before result is checked. A success reply with no result, or
            // with missing arrays, still gives the caller empty lists. On a non-success reply the
            // lists are not assigned.
            list.news = new ArrayList<AdList.NewsItem>();
            list.videos = new ArrayList<AdList.NewsItem>();
            JSONObject data = jsonObject.optJSONObject("result");
            JSONArray news = data != null ? data.optJSONArray("news") : null;
            JSONArray videos = data != null ? data.optJSONArray("videos") : null;
            if (news != null) {
                for (int i = 0; i < news.length(); i++) {
                    // getJSONObject throws JSONException if an entry is not an object, which stops
                    // the whole parse.
                    JSONObject object = news.getJSONObject(i);
                    AdList.NewsItem item = new AdList.NewsItem();
                    item.url = object.optString("url", "");
                    item.id = object.optInt("id");
                    item.name = object.optString("name");
                    item.channelId = object.optString("channelId");
                    item.codeId = object.optString("codeId");
                    item.appId = object.optString("appId");
                    // type defaults to 1 when absent, while id and useSwitch fall back to 0
                    // through optInt.
                    item.type = object.optInt("type", 1);
                    item.useSwitch = object.optInt("useSwitch");

                    list.news.add(item);
                }
            }
            if (videos != null) {
                for (int i = 0; i < videos.length(); i++) {
                    JSONObject object = videos.getJSONObject(i);
                    AdList.NewsItem item = new AdList.NewsItem();
                    item.id = object.optInt("id");
                    item.name = object.optString("name");
                    item.channelId = object.optString("channelId");
                    item.codeId = object.optString("codeId");
                    item.appId = object.optString("appId");
                    item.type = object.optInt("type", 1);
                    item.useSwitch = object.optInt("useSwitch");
                    item.url = object.optString("url", "");
                    list.videos.add(item);
                }
            }

        }

        // success is set after all other fields. It stays false for any code other than "2000",
        // including a missing code.
        list.success = success;
        return list;
    }
}
