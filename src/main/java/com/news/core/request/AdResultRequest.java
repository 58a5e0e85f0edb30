/*
 * Builds the body for an ad error report: the same four AdItem fields as AdOperatorRequest plus
 * res and backUrl, all written by putParams into the object passed in.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;
import com.news.core.model.AdInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告错误日志 /app/ad/error: the ad slot, the error text and the url it came back from.
 */
public final class AdResultRequest extends RequestParams {
    final AdInfo.AdItem ad;
    final String res;
    final String backUrl;

    public AdResultRequest(AdInfo.AdItem ad, String res, String backUrl) {
        this.ad = ad;
        this.res = res;
        this.backUrl = backUrl;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("adId", ad.adId);
        jsonObject.put("adType", ad.adType);
        jsonObject.put("adSite", ad.adSite);
        jsonObject.put("origin", ad.origin);
        // With org.json, putting a null value removes the key, so a null res or backUrl leaves
        // that key out instead of sending null.
        jsonObject.put("res", res);
        jsonObject.put("backUrl", backUrl);
        return jsonObject;
    }
}
