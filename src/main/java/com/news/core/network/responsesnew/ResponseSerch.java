/*
 * Turns a JSON reply string into a BeanSerch. It copies code and msg, and on code "2000" marks
 * success and copies counters, timing values, content and gold figures from the nested result
 * object. Any other code only clears success.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanSerch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Response serch.
 */
public class ResponseSerch extends Response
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
        BeanSerch bean = new BeanSerch(params);
        JSONObject object = new JSONObject(params);
        bean.code = object.optString("code");
        bean.msg = object.optString("msg");

        // The constant is on the left so the comparison cannot throw. For example, code "2001"
        // sets success to false and no result fields are read.
        if ("2000".equals(bean.code))
        {
            bean.success = true;
            JSONObject result = object.optJSONObject("result");
            // optJSONObject returns null when result is absent or is not an object, and then every
            // field keeps its initial value.
            if (result != null)
            {
                bean.num = result.optInt("num");
                bean.requireNum = result.optInt("requireNum");
                bean.time = result.optInt("time");
                bean.content = result.optString("content");
                bean.status = result.optInt("status");
                bean.timeSpan = result.optInt("timeSpan");
                // Only the integer 1 gives true. A missing key, 0 or 2 all give false.
                bean.hasGold = result.optInt("hasGold") == 1;
                bean.gold = result.optInt("gold");
                bean.dayGold = result.optInt("dayGold");
            }
        } else
        {
            bean.success = false;
        }
        return bean;
    }
}
