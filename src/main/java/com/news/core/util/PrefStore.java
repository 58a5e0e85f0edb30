/*
 * Wraps Android SharedPreferences in typed getters and setters, and binds each group of them to
 * its own private preferences file (urls, user, first, adCount, adTime, urlCount, progress_pos,
 * pop_show, look_click_pv, mark), so the same key in two groups never collides. Every write uses
 * commit(), which writes synchronously, so the value is on disk before a setter returns. Getters
 * return a fixed default for a missing key, and each clear method wipes one whole file. getMark is
 * the only member with state: it creates an identifier once, persists it, and caches it in a
 * static field.
 */
package com.news.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.UUID;

/**
* 读取/设置本地偏好
*/
public final class PrefStore {
    //获取Url的参数
    public static void setUrlValue(Context context, String key, long value){
        SharedPreferences pref = context.getSharedPreferences("urls",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getUrlValue(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("urls",
                Context.MODE_PRIVATE);
        // 0 is returned both for a missing key and for a stored 0, so callers cannot tell the two
        // apart here.
        return pref.getLong(key, 0L);
    }

    //用户设置
    public static void setUserString(Context context, String key, String value){
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String getUserString(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("user",
                Context.MODE_PRIVATE);
        // null marks a key that was never set in the user file.
        return pref.getString(key, null);
    }

    //是否第一次运行
    public static void setFirstFlag(Context context, String key, boolean value){
        SharedPreferences pref = context.getSharedPreferences("first",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getFirstFlag(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("first",
                Context.MODE_PRIVATE);
        // A missing flag reads as false, so every key reads false until setFirstFlag stores true
        // for it.
        return pref.getBoolean(key, false);
    }

    //广告展示次数
    public static void setAdCount(Context context, String key, int value){
        SharedPreferences pref = context.getSharedPreferences("adCount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    /**
     * Removes every key in adCount at once, so all counters fall back to getAdCount's default of
     * 0.
     */
    public static void clearAdCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("adCount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    public static int getAdCount(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("adCount",
                Context.MODE_PRIVATE);
        return pref.getInt(key, 0);
    }

    //广告展示时间
    public static void setAdTime(Context context, String key, long value){
        SharedPreferences pref = context.getSharedPreferences("adTime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public static long getAdTime(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("adTime",
                Context.MODE_PRIVATE);
        return pref.getLong(key, 0L);
    }

    /**
     * After this, every key in adTime reads 0L again.
     */
    public static void clearAdTime(Context context){
        SharedPreferences pref = context.getSharedPreferences("adTime",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    //获取Url展示次数
    public static long getUrlCount(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("urlCount",
                Context.MODE_PRIVATE);
        // The default is -1 rather than 0, so a key that was never counted stays distinct from one
        // stored as 0.
        return pref.getLong(key, -1);
    }

    public static void setUrlCount(Context context, String key, long value){
        SharedPreferences pref = context.getSharedPreferences("urlCount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    /**
     * After clearing, every key reads -1 again, not 0.
     */
    public static void clearUrlCount(Context context) {
        SharedPreferences pref = context.getSharedPreferences("urlCount",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    //进度位置
    public static int getProgressPos(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("progress_pos",
                Context.MODE_PRIVATE);
        // -1 separates a key with no saved position from one saved as 0.
        return pref.getInt(key, -1);
    }

    public static void setProgressPos(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("progress_pos",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //pop展示次数
    public static int getPopShow(Context context, String key){
        SharedPreferences pref = context.getSharedPreferences("pop_show",
                Context.MODE_PRIVATE);
        // A missing key reads as 0 shows.
        return pref.getInt(key, 0);
    }

    public static void setPopShow(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("pop_show",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    //浏览点击计数
    public static int getLookClickPv(Context context, String key) {
        SharedPreferences pref = context.getSharedPreferences("look_click_pv",
                Context.MODE_PRIVATE);
        // A missing key reads as 0, and clearLookClickPv resets every key to this default.
        return pref.getInt(key, 0);
    }

    public static void setLookClickPv(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences("look_click_pv",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static void clearLookClickPv(Context context) {
        SharedPreferences pref = context.getSharedPreferences("look_click_pv",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.clear();
        editor.commit();
    }

    //mark设置
    private static String markCache = null;
    /**
     * The method is synchronized on the class, so concurrent first calls cannot each create and
     * store a different mark. Once the static cache holds a value, context is not used and the
     * file is not read again in this process.
     */
    public static synchronized String getMark(Context context) {
        if (TextUtils.isEmpty(markCache)) {
            SharedPreferences pref = context.getSharedPreferences("mark",
                    Context.MODE_PRIVATE);
            markCache = pref.getString("mark", null);
            if (TextUtils.isEmpty(markCache)) {
                // The 32 hex digits of a random UUID, with hyphens removed, are cut to the first
                // 16, and the current time in milliseconds is appended as decimal digits. For
                // example, 16 hex characters followed by a 13-digit millisecond value give a
                // 29-character mark.
                markCache = UUID.randomUUID().toString().toLowerCase().replaceAll("-", "")
                        .substring(0, 16) + System.currentTimeMillis();
                // The mark is stored with commit, so later runs read the same value; a new one is
                // created only when the stored value is missing or empty.
                pref.edit().putString("mark", markCache).commit();
            }
            return markCache;
        } else {
            return markCache;
        }
    }
}
