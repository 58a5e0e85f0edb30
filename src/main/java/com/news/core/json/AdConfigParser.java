package com.news.core.json;

import java.util.ArrayList;

import com.news.core.model.AdInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills an AdInfo with daily and page-view limits plus one AdItem per entry in "adConfigs".
 */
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
            JSONObject result = jObj.optJSONObject("result");
            if (result == null) {
                result = new JSONObject();
            }
            // Missing limits read as 0.
            aInfo.dayMax = result.optInt("dayMax", 0);
            aInfo.pvMax = result.optInt("pvMax", 0);
            aInfo.adPvMax = result.optInt("adPvMax", 0);
            aInfo.videoPvMax = result.optInt("videoPvMax", 0);
            aInfo.videoAdPvMax = result.optInt("videoAdPvMax", 0);
            // These IDs default to "" rather than null.
            aInfo.searchId = result.optString("searchId", "");
            aInfo.hotId = result.optString("hotId", "");
            // ads is a new list on every success, and is empty when "adConfigs" is missing.
            // Entries keep their order from the array.
            aInfo.ads = new ArrayList<>();
            final JSONArray jArr = result.optJSONArray("adConfigs");
            if (jArr != null) {
                for (int i = 0; i < jArr.length(); i++) {
                    final AdInfo.AdItem item = new AdInfo.AdItem();
                    final JSONObject jObj1 = jArr.optJSONObject(i);
                    // Each entry maps its keys one-to-one onto the item; absent numbers read 0 and
                    // absent strings "".
                    item.adType = jObj1.optInt("adType");
                    item.adSite = jObj1.optInt("adSite");
                    item.adId = jObj1.optString("adId");
                    item.appId = jObj1.optString("appId");
                    item.scale = jObj1.optString("scale");
                    item.showSpace = jObj1.optInt("showSpace");
                    item.status = jObj1.optInt("status");
                    item.startTime = jObj1.optInt("startTime");
                    item.endTime = jObj1.optInt("endTime");
                    item.showNum = jObj1.optInt("showNum");
                    item.origin = jObj1.optInt("origin");
                    item.adUrl = jObj1.optString("adUrl");
                    aInfo.ads.add(item);
                }
            }
        } else {
            aInfo.success = false;
        }
        return aInfo;
    }
}
