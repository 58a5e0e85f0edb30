/*
 * Parses a reply into ColumnList. Each object in the landingPage array becomes an AdInfo.AdItem in
 * ads, and an optional taskData object becomes a ChannelInfo.TaskData. Missing keys become empty
 * strings or 0. Invalid JSON, or an array element that is not an object, throws JSONException and
 * ends the whole parse.
 */
package com.news.core.parser;

import com.news.core.model.AdInfo;
import com.news.core.model2.ChannelInfo;
import com.news.core.model2.ColumnList;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TaskListParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String value) throws JSONException {
        ColumnList response = new ColumnList(value);
        // Created before parsing, so ads is an empty list and not null when landingPage is missing
        // or empty.
        response.ads = new ArrayList<>();
        final JSONObject jsonObj = new JSONObject(value);
        final JSONArray landingPages = jsonObj.optJSONArray("landingPage");
        // The null test sits in the loop condition, so an absent or non-array landingPage simply
        // runs zero rounds.
        for (int i = 0; landingPages != null && i < landingPages.length(); i++) {
            final AdInfo.AdItem item = new AdInfo.AdItem();
            // getJSONObject throws on a non-object element, so one bad entry fails the whole reply
            // and no partial list is returned.
            final JSONObject obj = landingPages.getJSONObject(i);
            item.adId = obj.optString("adId");
            item.appId = obj.optString("appId");
            item.adType = obj.optInt("adType");
            item.origin = obj.optInt("origin");
            item.scale = obj.optString("scale");
            item.adUrl = obj.optString("adUrl");
            // For example, [{"adId":"a1","adType":2}] adds one item with adId "a1", adType 2,
            // appId "", origin 0, and empty scale and adUrl.
            response.ads.add(item);
        }
        final JSONObject taskDataObj = jsonObj.optJSONObject("taskData");
        if (taskDataObj != null) {
            // Same TaskData type that LandingParser fills, but only fields up to totalPV are
            // copied here. adSite, hotId, searchOrigin and searchUrl keep their defaults.
            response.columnInfo = new ChannelInfo.TaskData();
            response.columnInfo.id = taskDataObj.optInt("id");
            response.columnInfo.type = taskDataObj.optInt("type");
            response.columnInfo.name = taskDataObj.optString("name");
            response.columnInfo.gold = taskDataObj.optInt("gold");
            response.columnInfo.readNum = taskDataObj.optInt("readNum");
            response.columnInfo.requireTime = taskDataObj.optInt("requireTime");
            response.columnInfo.slideNum = taskDataObj.optInt("slideNum");
            response.columnInfo.clickNum = taskDataObj.optInt("clickNum");
            response.columnInfo.totalNum = taskDataObj.optInt("totalNum");
            response.columnInfo.completeNum = taskDataObj.optInt("completeNum");
            response.columnInfo.haveReadNum = taskDataObj.optInt("haveReadNum");
            response.columnInfo.text = taskDataObj.optString("text");
            response.columnInfo.status = taskDataObj.optInt("status");
            response.columnInfo.singlePV = taskDataObj.optInt("singlePV");
            response.columnInfo.totalPV = taskDataObj.optInt("totalPV");
        }
        return response;
    }
}
