/*
 * Builds the JSON parameters shared by every request and lets each subclass add its own fields
 * through assembleParams.
 */
package com.news.core.framwork.http;

import com.news.core.AppEntry;
import com.news.core.Config;
import com.news.core.utils.LogUtil;
import com.news.core.utils.SpUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Params {
    /**
     * Puts the common fields first, then uses whatever assembleParams returns. The url is used
     * only in log lines. Returns null if any step throws. tmsp is the current time in
     * milliseconds, and HttpLoader copies it into the query string.
     */
    public JSONObject getParams(String url) {
        JSONObject params = null;
        try {
            params = new JSONObject();
            params.put("channelCode", Config.channelCode);
            params.put("version", AppEntry.getResourceManager().getVersionName());
            params.put("mark", SpUtil.getMark(AppEntry.getContext()));
            params.put("loginCode", AppEntry.getAccountManager().getLoginCode());
            params.put("mid", AppEntry.getAccountManager().getMid());
            params.put("tmsp", System.currentTimeMillis());
            params = assembleParams(params);
            LogUtil.info("<组装上行参数> " + url + " : " + params);
            return checkUpload(params);
        } catch (Exception e) {
            LogUtil.error("<组装上行参数> " + url + " 组装上行参数失败", e);
        }
        return null;
    }

    protected abstract JSONObject assembleParams(JSONObject params) throws JSONException;

    private JSONObject checkUpload(JSONObject params) {
        return params;
    }
}
