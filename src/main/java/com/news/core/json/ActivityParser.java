/*
 * Parses an activity response into a TaskDetail. Code and msg are always copied. Only when code is
 * "2000" is the optional result object read, filling state, the two activity path strings and, if
 * present, an activityGold reward. Without result the object is marked successful but its detail
 * fields are left as constructed.
 */
package com.news.core.json;

import com.news.core.model.TaskDetail;
import com.news.core.framwork.http.ResponseParser;
import com.news.core.framwork.http.ServerResponse;

import org.json.JSONException;
import org.json.JSONObject;

public final class ActivityParser extends ResponseParser {

    @Override
    public final ServerResponse parse(String jsonData)
            throws JSONException {
        final TaskDetail tDetail = new TaskDetail(jsonData);
        final JSONObject jObj = new JSONObject(jsonData);
        tDetail.code = jObj.optString("code");
        tDetail.message = jObj.optString("msg");
        if ("2000".equals(tDetail.code)) {
            tDetail.success = true;
            final JSONObject result = jObj.optJSONObject("result");
            if (result != null) {
                tDetail.status = result.optInt("state");
                tDetail.title = result.optString("activityImgPath");
                tDetail.desc = result.optString("activityPath");
                final JSONObject activityGold = result.optJSONObject("activityGold");
                if (activityGold != null) {
                    final TaskDetail.TaskReward reward = new TaskDetail.TaskReward();
                    reward.id = activityGold.optLong("gold");
                    // getString, unlike the opt calls, throws JSONException when goldMsg is
                    // absent, so the whole parse fails instead of returning a partial reward.
                    reward.name = activityGold.getString("goldMsg");
                    tDetail.reward = reward;
                }
            }
        } else {
            tDetail.success = false;
        }
        return tDetail;
    }

}
