/*
 * Turns a JSON reply string into a BeanReadNumUpload. It copies the top-level msg and code, and
 * sets success only when code is exactly "2000". On success it also copies five integer counters
 * and a description string from the nested result object.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanReadNumUpload;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Response read num upload.
 */
public class ResponseReadNumUpload extends Response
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
        BeanReadNumUpload bean = new BeanReadNumUpload(params);
        // Malformed text makes this constructor throw JSONException, which leaves the method, so
        // the bean built above is never returned.
        JSONObject object = new JSONObject(params);
        bean.msg = object.optString("msg");
        bean.code = object.optString("code");
        if ("2000".equals(bean.code))
        {
            bean.success = true;
            JSONObject result = object.optJSONObject("result");
            // A successful reply with no result object leaves the counters at the bean's own
            // initial values.
            if (result != null)
            {
                // optInt yields 0 when a key is missing or not numeric, so an absent "gold"
                // becomes 0.
                bean.columnId = result.optInt("columnId");
                bean.residueNum = result.optInt("residueNum");
                bean.readNum = result.optInt("readNum");
                bean.circleNum = result.optInt("circleNum");
                bean.gold = result.optInt("gold");
                bean.des = result.optString("des", "");
            }
        } else
        {
            bean.success = false;
        }
        return bean;
    }

}
