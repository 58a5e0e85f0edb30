/*
 * Parses a login response into a UserInfo. On code "2000" the optional result supplies the user
 * id, contact names, gold totals, avatar, master id, invite and login codes and a rank. Other
 * codes only set success to false. Without result the login still reports success, with profile
 * fields left as constructed.
 */
package com.news.core.json;

import com.news.core.model.UserInfo;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class LoginParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {

        final UserInfo uInfo = new UserInfo(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        uInfo.code = jObj.optString("code");
        uInfo.message = jObj.optString("msg");
        if ("2000".equals(uInfo.code)) {
            uInfo.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                // mid has no explicit default, so a missing id reads as 0.
                uInfo.userId = result.optLong("mid");
                uInfo.phone = result.optString("phone", "");
                uInfo.wechat = result.optString("wechat", "");
                uInfo.username = result.optString("username", "");
                uInfo.goldToday = result.optLong("goldToday", 0);
                uInfo.gold = result.optLong("gold", 0);
                uInfo.goldTotal = result.optLong("goldTotal", 0);
                uInfo.headImg = result.optString("headImg", "");
                uInfo.master = result.optLong("master", 0);
                // inviteCode comes from incode and, below, rank comes from tips.
                uInfo.inviteCode = result.optString("incode");
                uInfo.loginCode = result.optString("loginCode");
                uInfo.rank = result.optInt("tips");
            }
        } else {
            uInfo.success = false;
        }
        return uInfo;
    }
}
