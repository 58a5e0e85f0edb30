/*
 * Parses a plain result-code response into a NoticeInfo holding code, msg and a success flag that
 * is true only for code "2000"; nothing under result is read.
 */
package com.news.core.json;

import com.news.core.model.NoticeInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ResultCodeParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final NoticeInfo rInfo = new NoticeInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        rInfo.code = jObj.optString("code");
        rInfo.message = jObj.optString("msg");
        if ("2000".equals(rInfo.code)) {
            rInfo.success = true;
        } else {
            rInfo.success = false;
        }
        return rInfo;
    }

}
