/*
 * Holds two channel lists, one for news and one for videos, both made of NewsItem. Both lists stay
 * null until assigned, since the constructor only passes the raw text to ServerResponse.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.List;

/**
 * News and video channel lists from AdListParser.
 */
public final class AdList extends ServerResponse {

    public List<NewsItem> news;
    public List<NewsItem> videos;

    public AdList(String data) {
        super(data);
    }

    /**
     * One channel tab.
     */
    public static final class NewsItem {
        public int id;
        public int type;
        public int useSwitch;
        public String name;
        public String channelId;
        public String codeId;
        public String appId;
        public String url;
    }
}
