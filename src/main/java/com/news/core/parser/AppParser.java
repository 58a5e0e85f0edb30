/*
 * Turns a reply into a ColumnLink by reading appId into title and path into link.
 */
package com.news.core.parser;

import com.news.core.model2.ColumnLink;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String value) throws JSONException {
        ColumnLink response = new ColumnLink(value);
        final JSONObject jsonObj = new JSONObject(value);
        // Uses getString, so a missing appId or path throws JSONException and no partial
        // ColumnLink is returned.
        response.title = jsonObj.getString("appId");
        response.link = jsonObj.getString("path");
        return response;
    }
}
