/*
 * Holds the ad config reply: the limits as plain ints, the search and hot ids, and the list of
 * slots. The constructor only hands the raw text to ServerResponse, so every field starts at null
 * or 0.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

/**
 * Ad config from AdConfigParser: daily and page-view limits plus one AdItem per "adConfigs" entry.
 */
public final class AdInfo extends ServerResponse {

    public int dayMax;
    public int pvMax;
    public int adPvMax;
    public int videoPvMax;
    public int videoAdPvMax;
    public String searchId;
    public String hotId;
    public ArrayList<AdItem> ads;

    public AdInfo(String data) {
        super(data);
    }

    /**
     * One ad slot config. startTime and endTime are seconds of the day.
     */
    public static final class AdItem {
        public int adType;
        public int adSite;
        public String adId;
        public String appId;
        public String scale;
        public int showSpace;
        public int status;
        /**
         * Counted in seconds since midnight, so a slot shown from 9:00 to 18:00 has startTime
         * 32400 and endTime 64800.
         */
        public int startTime;
        public int endTime;
        public int showNum;
        public int origin;
        public String adUrl;
        /** 博润信息流广告拉取时限(毫秒)，浏览赚用；没有解析器填写 */
        public long timeout;
    }
}
