/*
 * Parses the ad configuration response into an AdInfo holding daily and page-view limits, two ids
 * and a list of AdItem placements. On code "2000" the result object supplies the limits, and each
 * element of adConfigs becomes one AdItem appended in array order. On any other code only code,
 * msg and success are set, so limits and ads are left as constructed.
 */
package com.news.core.json;

import java.util.ArrayList;

import com.news.core.model.AdInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final AdInfo aInfo = new AdInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        aInfo.code = jObj.optString("code");
        aInfo.message = jObj.optString("msg");
        if ("2000".equals(aInfo.code)) {
            aInfo.success = true;
            // A missing result is swapped for an empty object, so every limit falls to 0, both ids
            // to "" and ads to an empty list rather than staying unset.
            JSONObject result = jObj.optJSONObject("result");
            if (result == null) {
                result = new JSONObject();
            }
            aInfo.dayMax = result.optInt("dayMax", 0);
            aInfo.pvMax = result.optInt("pvMax", 0);
            aInfo.adPvMax = result.optInt("adPvMax", 0);
            aInfo.videoPvMax = result.optInt("videoPvMax", 0);
            aInfo.videoAdPvMax = result.optInt("videoAdPvMax", 0);
            aInfo.searchId = result.optString("searchId", "");
            aInfo.hotId = result.optString("hotId", "");
            // ads is created on every success path, so a caller that checked success can iterate
            // it without a null test; for example, three adConfigs entries give three items.
            aInfo.ads = new ArrayList<>();
            final JSONArray jArr = result.optJSONArray("adConfigs");
            if (jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    final AdInfo.AdItem item = new AdInfo.AdItem();
                    final JSONObject entry = jArr.optJSONObject(i);
                    // Each field uses optInt or optString, so a key missing from one entry yields
                    // 0 or an empty string for that field alone.
                    item.adType = entry.optInt("adType");
                    item.adSite = entry.optInt("adSite");
                    item.adId = entry.optString("adId");
                    item.appId = entry.optString("appId");
                    item.scale = entry.optString("scale");
                    item.showSpace = entry.optInt("showSpace");
                    item.status = entry.optInt("status");
                    item.startTime = entry.optInt("startTime");
                    item.endTime = entry.optInt("endTime");
                    item.showNum = entry.optInt("showNum");
                    item.origin = entry.optInt("origin");
                    item.adUrl = entry.optString("adUrl");
                    aInfo.ads.add(item);
                }
            }
        } else {
            aInfo.success = false;
        }
        return aInfo;
    }
}
