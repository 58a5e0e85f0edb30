/*
 * Reports a jump from a banner slot. type, id and carrierOperator share their names with the
 * fields of AccountInfo.BannerDetail, and putParams adds them, along with typeId, to the body.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * wifi/小说跳转统计 AppConfig.statsJumpUrl (sent plain): the slot's banner type, id and
 * carrier, and the slot type id.
 */
public final class ChannelRequest extends RequestParams {
    final int type;
    final int id;
    final String carrierOperator;
    final String typeId;

    public ChannelRequest(int type, int id, String carrierOperator, String typeId) {
        this.type = type;
        this.id = id;
        this.carrierOperator = carrierOperator;
        this.typeId = typeId;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("type", type);
        jsonObject.put("id", id);
        // A null carrierOperator or typeId drops its key, since org.json removes any key put with
        // null.
        jsonObject.put("carrierOperator", carrierOperator);
        jsonObject.put("typeId", typeId);
        return jsonObject;
    }
}
