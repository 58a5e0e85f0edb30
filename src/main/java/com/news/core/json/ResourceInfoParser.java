/*
 * Parses a resource reply into a ClickCallbackHolder. It reads needPull, imgToken and zipUrl from
 * result, and builds a list of PopDialogItem entries from result.list. Only a "2000" reply fills
 * anything beyond code, msg and success.
 */
package com.news.core.json;

import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.model.ClickCallbackHolder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceInfoParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String rawData) throws JSONException {
        ClickCallbackHolder holder = new ClickCallbackHolder(rawData);
        JSONObject jsonObject = new JSONObject(rawData);
        String code = jsonObject.optString("code");
        holder.code = code;
        String message = jsonObject.optString("msg");
        holder.message = message;
        // 业务是否返回成功
        boolean success = false;
        String SUCCESS_CODE = "2000";
        if (SUCCESS_CODE.equals(code)) {
            success = true;
            // The list is created before result is checked. On success, callers get a non-null
            // list even when result or its list array is absent.
            holder.list = new ArrayList<ClickCallbackHolder.PopDialogItem>();
            JSONObject data = jsonObject.optJSONObject("result");
            if (data != null) {
                // needPull is read with optInt and is 0 when missing. imgToken and zipUrl become
                // empty strings when missing.
                holder.needPull = data.optInt("needPull");
                holder.imgToken = data.optString("imgToken");
                holder.zipUrl = data.optString("zipUrl");
                JSONArray array = data.optJSONArray("list");

                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.optJSONObject(i);
                        ClickCallbackHolder.PopDialogItem item = new ClickCallbackHolder.PopDialogItem();
                        // Each int field defaults to 0 and outUrl defaults to an empty string when
                        // its key is absent.
                        item.type = object.optInt("type");
                        item.urlType = object.optInt("urlType");
                        // innerUrl is read as an int while outUrl is read as a string, so the two
                        // URL fields have different types.
                        item.innerUrl = object.optInt("innerUrl");
                        item.num = object.optInt("num");
                        item.totalNum = object.optInt("totalNum");
                        item.status = object.optInt("status");
                        item.outUrl = object.optString("outUrl");
                        holder.list.add(item);
                    }
                }

            }

        }

        holder.success = success;
        return holder;
    }
}
