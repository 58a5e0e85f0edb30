/*
 * Parses a submit response into a HelpInfo holding code, msg and a success flag that is true only
 * when code is "2000"; no result data is read.
 */
package com.news.core.json;

import com.news.core.model.HelpInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class SubmitResultParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final HelpInfo hInfo = new HelpInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        hInfo.code = jObj.optString("code");
        hInfo.message = jObj.optString("msg");
        if ("2000".equals(hInfo.code)) {
            hInfo.success = true;
        } else {
            hInfo.success = false;
        }
        return hInfo;
    }

}
