/*
 * Builds the request body for one ad event. putParams copies four fields of the AdItem and the
 * operator code into the JSON object it is given, and returns that same object.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;
import com.news.core.model.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告统计 /app/ad/stats: the ad slot and the event code.
 */
public final class AdOperatorRequest extends RequestParams {
    final AdInfo.AdItem ad;
    final String operator;

    public AdOperatorRequest(AdInfo.AdItem ad, String operator) {
        this.ad = ad;
        this.operator = operator;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        // The AdItem's fields are read here, not in the constructor, so changes made to it after
        // construction are sent. A null ad throws NullPointerException at this point.
        jsonObject.put("adId", ad.adId);
        jsonObject.put("adType", ad.adType);
        jsonObject.put("adSite", ad.adSite);
        jsonObject.put("origin", ad.origin);
        jsonObject.put("operator", operator);
        return jsonObject;
    }
}
