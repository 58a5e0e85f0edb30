/*
 * Builds the shared upstream JSON sent with each request (channel, app version, stored mark,
 * account nickname and mid, and the current time as tmsp), then lets a subclass add its own fields
 * through putParams before the result is logged and returned.
 */
package com.news.core.framwork.http;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class RequestParams {

    /**
     * type only labels the log lines; any exception, including one thrown by putParams, gives
     * null, which doRequest reports as onFailure(0) without sending.
     */
    public final JSONObject buildParams(String type) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("channelCode", AppConfig.channelCode);
            jsonObject.put("version", AppEntry.getResourceManager().versionName);
            jsonObject.put("mark", PrefStore.getMark(AppEntry.getContext()));
            jsonObject.put("loginCode", AppEntry.getAccountManager().getNickname());
            jsonObject.put("mid", AppEntry.getAccountManager().getMid());
            // Milliseconds since the epoch; HttpUtil also copies this value unencrypted into the
            // tmsp query field.
            jsonObject.put("tmsp", System.currentTimeMillis());
            //微信参数
            jsonObject.put("wxAppKey", "YOUR_WX_APP_ID");

            // Whatever object putParams returns is what gets logged and sent, so a subclass may
            // add to jsonObject or return a different one.
            JSONObject object = putParams(jsonObject);
            AppLog.logInfo("<组装上行参数> "+type+" : " + object);
            return object;
        } catch (Exception e) {
            AppLog.logException("<组装上行参数> "+type+" 组装上行参数失败", e);
            return null;
        }
    }

    abstract protected JSONObject putParams(JSONObject jsonObject) throws JSONException;

}
