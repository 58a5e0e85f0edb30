/*
 * Turns a JSON reply string into a BeanTaskStatus. It copies code and msg, and sets success only
 * for code "2000". On success it reads integer statuses, long gold amounts, flags and description
 * strings from the nested result object, each with an explicit fallback.
 */
package com.news.core.network.responsesnew;

import com.news.core.framwork.http.Bean;
import com.news.core.framwork.http.Response;
import com.news.core.network.beansnew.BeanTaskStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The type Response task status.
 */
public class ResponseTaskStatus extends Response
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
        BeanTaskStatus bean = new BeanTaskStatus(params);
        JSONObject object = new JSONObject(params);
        bean.code = object.optString("code");
        bean.msg = object.optString("msg");
        // Any other code sets success to false and leaves every result field unset.
        if ("2000".equals(bean.code))
        {
            bean.success = true;
            JSONObject result = object.optJSONObject("result");
            if (result != null)
            {
                bean.taskId = result.optInt("taskId", 0);
                // status falls back to 1 and the other statuses fall back to 0, so a result object
                // with no status key still yields status 1.
                bean.status = result.optInt("status", 1);
                bean.readStatus = result.optInt("readStatus", 0);
                bean.newsReadStatus = result.optInt("newsReadStatus", 0);
                bean.videoReadStatus = result.optInt("videoReadStatus", 0);

                // Gold amounts are read as longs, so values beyond the int range are kept whole.
                bean.gold = result.optLong("gold", 0);
                // Each flag is read as a long and is true only when it equals 1. For example, hide
                // 0, 2 or missing gives false.
                bean.hide = result.optLong("hide", 0) == 1;
                bean.readGainGold = result.optLong("readGainGold", 0);
                bean.readGold = result.optLong("readGold", 0);
                // Strings fall back to "", which keeps these fields non-null whenever a result
                // object is present.
                bean.readLevel = result.optString("readLevel", "");
                bean.levelUp = result.optLong("levelUp", 0) == 1;
                bean.bankFinish = result.optLong("bankFinish", 0) == 1;
                bean.levelDes = result.optString("levelDes", "");
                bean.nextGainDes = result.optString("nextGainDes", "");
                bean.bankDes = result.optString("bankDes", "");
            }
        } else
        {
            bean.success = false;
        }
        return bean;
    }
}
