/*
 * Wraps one long, appmid, which putParams adds to the body under the same key. RankList2.RankItem
 * carries a field of the same name and type.
 */
package com.news.core.request;

import com.news.core.framwork.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 唤醒徒弟 /app/top/rouseApperMotion, 握手 /app/top/handShakeMotion: the apprentice's mid.
 */
public final class AppmidRequest extends RequestParams {
    final long appmid;

    public AppmidRequest(long appmid) {
        this.appmid = appmid;
    }

    @Override
    protected JSONObject putParams(JSONObject jsonObject) throws JSONException {
        jsonObject.put("appmid", appmid);
        return jsonObject;
    }
}
