/*
 * Holds the landing page url, a wifi id and one TaskData with a task's counters, limits and search
 * settings. Every field stays null or 0 until assigned, since the constructor only passes the raw
 * text on.
 */
package com.news.core.model2;

import com.news.core.framwork.http.ServerResponse;

/**
 * Look-earn task page data from LandingParser.
 */
public final class ChannelInfo extends ServerResponse {

    public String landingPage;
    public String wifiId;
    public TaskData taskData;

    public ChannelInfo(String data) {
        super(data);
    }

    /**
     * ColumnList also reuses this type as its columnInfo, so a field added here reaches both
     * replies.
     */
    public static final class TaskData {
        public int id;
        public int type;
        public String name;
        public int gold;
        public int readNum;
        public int requireTime;
        public int slideNum;
        public int clickNum;
        public int totalNum;
        public int completeNum;
        public int haveReadNum;
        public String text;
        public int status;
        public int singlePV;
        public int totalPV;
        public int adSite;
        public String hotId;
        public int searchOrigin;
        public String searchUrl;
    }
}
