/*
 * Parses an invite list response into a RankList. On code "2000" it reads pageNum and walks
 * result.list, turning each entry into a RankItem appended in order. items is created before
 * result is checked, so any success yields a non-null, possibly empty, list.
 */
package com.news.core.json;

import java.util.ArrayList;

import com.news.core.model.RankList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class InviteParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final RankList rList = new RankList(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        final String code = jObj.optString("code");
        final String msg = jObj.optString("msg");
        rList.code = code;
        rList.message = msg;
        if ("2000".equals(code)) {
            rList.success = true;
            rList.items = new ArrayList<>();
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                // -1 marks a missing pageNum, distinct from a page value of 0.
                rList.count = result.optInt("pageNum", -1);
                final JSONArray jArr = result.optJSONArray("list");
                if (jArr != null) {
                    for (int i = 0; i < jArr.length(); i++) {
                        // getJSONObject throws if an element is not an object, failing the whole
                        // parse rather than skipping that element.
                        final JSONObject entry = jArr.getJSONObject(i);
                        final RankList.RankItem item = new RankList.RankItem();
                        // Each item field takes a differently named key: name from wechat, avatar
                        // from headImg, nickname from createTime, score from gold, rank from
                        // todayGold, time from appmid, level from rouse.
                        item.name = entry.optString("wechat", "");
                        item.avatar = entry.optString("headImg", "");
                        item.nickname = entry.optString("createTime", "");
                        item.score = entry.optLong("gold", 0);
                        item.rank = entry.optLong("todayGold", 0);
                        item.time = entry.optLong("appmid", 0);
                        item.level = entry.optInt("rouse", 0);
                        // count is the item's zero-based position, taken before the add; a
                        // three-entry list gives 0, 1 and 2.
                        item.count = rList.items.size();
                        rList.items.add(item);
                    }
                }
            }
        } else {
            rList.success = false;
        }
        return rList;
    }
}
