/*
 * Holds a user profile reply: ids, gold counters, rank, invite and login codes, contact details,
 * and location. toString turns part of these fields back into a JSON reply with code, msg and
 * result. It falls back to the parent's string when that string is empty or building the JSON
 * fails.
 */
package com.news.core.model;

import android.text.TextUtils;

import com.news.core.framwork.http.ServerResponse;

import org.json.JSONObject;

public final class UserInfo extends ServerResponse {

    public long userId;
    public long master;
    public long gold;
    public long goldToday;
    public long goldTotal;
    public int rank;
    public String inviteCode;
    public String loginCode;
    public String headImg;
    public String wechat;
    public String username;
    public String nickname;
    public String phone;
    public String email;
    public String bio;
    public int sex;
    public String birthday;
    public int status;
    public long registerTime;
    public String country;
    public String province;
    public String city;

    public UserInfo(String data) {
        super(data);
    }

    @Override
    public final String toString() {
        // The parent's string only decides whether to rebuild at all. When it is empty or null,
        // the method skips the JSON step and returns it unchanged.
        final String data = super.toString();
        if (!TextUtils.isEmpty(data)) {
            try {
                // Rebuilds the response JSON from the parsed user fields
                final JSONObject json = new JSONObject();
                json.put("code", code);
                json.put("msg", message);
                final JSONObject result = new JSONObject();
                // Keys follow the reply's naming, not the field names: userId goes out as mid and
                // inviteCode as incode. Android's JSONObject.put removes the key for a null value,
                // so a null string field is simply absent from the output.
                result.put("mid", userId);
                result.put("username", username);
                result.put("phone", phone);
                result.put("wechat", wechat);
                result.put("goldToday", goldToday);
                result.put("gold", gold);
                result.put("goldTotal", goldTotal);
                result.put("master", master);
                // Only eleven fields go into result. Nickname, email, sex, location and the other
                // profile fields are dropped from the rebuilt string.
                result.put("incode", inviteCode);
                result.put("headImg", headImg);
                result.put("loginCode", loginCode);
                json.put("result", result);
                return json.toString();
            } catch (Exception e) {
                // A failure while building is printed and not thrown, so callers always get a
                // string back.
                e.printStackTrace();
            }
        }
        // Reached both when the parent string is empty and after a failure, so the output is then
        // whatever ServerResponse produces.
        return super.toString();
    }
}
