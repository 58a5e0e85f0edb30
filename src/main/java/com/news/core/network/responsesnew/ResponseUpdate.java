/*
 * Turns a JSON reply string into a BeanUpdate. Code "2000" or "9999" marks success, and any other
 * code only clears success. On success, the update mode, URLs, version, content and log flag are
 * read from the nested result object, or from an empty one when it is missing.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanUpdate;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Response update.
 */
public class ResponseUpdate extends Response
{

    /**
     * Resolve params bean.
     *
     * @param params the params
     * @return the bean
     * @throws JSONException the json exception
     */
    @Override
    protected Bean resolveParams(String params) throws JSONException
    {
        BeanUpdate bean = new BeanUpdate(params);
        JSONObject object = new JSONObject(params);
        String code = object.optString("code");
        bean.code = code;
        bean.msg = object.optString("msg");
        // Both codes take the same path, so callers cannot tell them apart through success alone
        // and must read bean.code.
        if ("2000".equals(code) || "9999".equals(code))
        {
            bean.success = true;
            JSONObject versionObject = object.optJSONObject("result");
            // An empty object stands in for a missing result, so every field below is still
            // assigned with its fallback and none of them reads from null.
            if (versionObject == null)
            {
                versionObject = new JSONObject();
            }

            bean.updateMode = versionObject.optInt("updateMode", 0);
            // optString without a fallback returns "" for a missing key, so the URL and text
            // fields end up empty, not null.
            bean.updateUrl = versionObject.optString("updateUrl");
            bean.downloadUrl = versionObject.optString("downloadUrl");
            bean.version = versionObject.optString("version");
            bean.updateContent = versionObject.optString("updateContent");
            bean.lookUrl = versionObject.optString("lookUrl");
            // openLog is true only for 1. A missing key falls back to 0, which gives false.
            bean.openLog = versionObject.optInt("openLog", 0) == 1;
        } else
        {
            bean.success = false;
        }
        return bean;
    }

}
