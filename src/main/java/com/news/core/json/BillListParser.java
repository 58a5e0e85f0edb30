/*
 * Builds a WalletList of earnings entries from a server reply. It copies code and msg, and for a
 * "2000" reply that has a result object it also reads the page count and each entry of
 * result.list.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.WalletList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收益列表数据解析
 * 
 */
public final class BillListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        WalletList list = new WalletList(rawData);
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
            if (data != null) {
                list.items = new ArrayList<WalletList.WalletItem>();
                // count defaults to -1 when pagenum is missing, which keeps it distinct from a
                // reported page count of 0.
                list.count = data.optInt("pagenum", -1);
                JSONArray array = data.optJSONArray("list");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        WalletList.WalletItem item = new WalletList.WalletItem();
                        JSONObject object = array.optJSONObject(i);
                        item.name = object.optString("name", "");
                        // The model fields take keys with other names: account takes the time
                        // string, amount the type int (default 1), time the gold long (default 0)
                        // and remark takes moneyStr. Renaming either side must keep this mapping.
                        item.account = object.optString("time", "");

                        item.amount = object.optInt("type", 1);
                        item.time = object.optLong("gold", 0);
                        item.remark = object.optString("moneyStr", "");

                        list.items.add(item);
                    }
                }
            }

        }

        list.success = success;
        return list;
    }
}
