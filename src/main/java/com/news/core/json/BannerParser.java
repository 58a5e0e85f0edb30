/*
 * Parses a banner response into an AccountInfo. Unlike the code-based parsers here, success comes
 * from the top-level status being "ok", and code and msg are not read. On success a BannerDetail
 * is filled from the info object and tagged with the slot id given to the constructor.
 */
package com.news.core.json;

import com.news.core.model.AccountInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class BannerParser extends ResponseParser {

    /**
     * Slot id passed at construction; it is set on the returned AccountInfo only when status is
     * ok.
     */
    private String slotId;

    public BannerParser(String slotId) {
        this.slotId = slotId;
    }

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final AccountInfo acInfo = new AccountInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        acInfo.success = jObj.optString("status").equals("ok");
        if (acInfo.success) {
            final AccountInfo.BannerDetail banner = new AccountInfo.BannerDetail();
            final
            JSONObject info = jObj.optJSONObject("info");
            banner.id = info.optInt("id");
            banner.picUrl = info.optString("picUrl");
            // linkType, jsStyle and type use getInt, so a missing or non-numeric value throws
            // JSONException and fails the parse.
            banner.linkType = info.getInt("linkType");
            banner.jsStyle = info.getInt("jsStyle");
            banner.type = info.getInt("type");
            banner.carrierOperator = info.optString("carrierOperator");
            acInfo.banner = banner;
            acInfo.slotId = slotId;
        }
        return acInfo;
    }
}
