/*
 * Parses withdrawal history into a HistoryList. Here result is itself the array of records, not an
 * object wrapping one, and each element becomes a HistoryItem appended in order. Other codes only
 * set success to false.
 */
package com.news.core.json;

import java.util.ArrayList;

import com.news.core.model.HistoryList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WithdrawRecordsParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final HistoryList hList = new HistoryList(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        hList.code = jObj.optString("code");
        hList.message = jObj.optString("msg");
        if ("2000".equals(hList.code)) {
            hList.success = true;
            // Created before the array check, so a success with no records still yields an empty
            // list.
            hList.items = new ArrayList<>();
            final JSONArray jArr = jObj.optJSONArray("result");
            if(jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    final HistoryList.HistoryItem item = new HistoryList.HistoryItem();
                    final JSONObject entry = jArr.optJSONObject(i);
                    // startTime holds gold and endTime holds money, both longs defaulting to 0.
                    item.startTime = entry.optLong("gold", 0);
                    item.endTime = entry.optLong("money", 0);
                    // A missing applyDate shows as "00-00 00:00", and a missing ismake counts as
                    // status 1.
                    item.title = entry.optString("applyDate", "00-00 00:00");
                    item.status = entry.optInt("ismake", 1);
                    hList.items.add(item);
                }
            }
        } else {
            hList.success = false;
        }
        return hList;
    }
}
