/*
 * Parses a sign-in response into a CashOutList holding the sign-in summary and one CashOutItem per
 * day entry. On code "2000" summary fields come from result and list entries are appended in
 * order. On other codes success is false, but result.desc, if present, is still copied into title.
 */
package com.news.core.json;

import java.util.ArrayList;

import com.news.core.model.CashOutList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignInParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final CashOutList cList = new CashOutList(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        cList.code = jObj.optString("code");
        cList.message = jObj.optString("msg");
        if ("2000".equals(cList.code)) {
            cList.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            // items is set before the result check, so even the early return below hands back a
            // non-null, empty list.
            cList.items = new ArrayList<>();
            if (result == null) {
                return cList;
            }
            cList.timestamp = result.optLong("gold", 0);
            cList.title = result.optString("desc", "");
            cList.url = result.optString("date", "");
            // signStatus defaults to 2, and signDays is kept as a string.
            cList.state = result.optInt("signStatus", 2);
            cList.desc = result.optString("signDays", "");
            final JSONArray jArr = result.optJSONArray("list");
            if (jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    final JSONObject entry = jArr.optJSONObject(i);
                    final CashOutList.CashOutItem item = new CashOutList.CashOutItem();
                    item.id = entry.optInt("day");
                    item.type = entry.optInt("gold");
                    item.amount = entry.optInt("signStatus");
                    // Defaults here are iconType 1 and isToday 0; id takes day, type takes gold
                    // and amount takes signStatus.
                    item.count = entry.optInt("iconType", 1);
                    item.level = entry.optInt("isToday", 0);
                    cList.items.add(item);
                }
            }
        } else {
            cList.success = false;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                cList.title = result.optString("desc", "");
            }
        }
        return cList;
    }
}
