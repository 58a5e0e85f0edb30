/*
 * Holds the apprentice ranking as a list of RankItem. gold, todayGold and createTime arrive as
 * strings, while appmid is a long, the same type AppmidRequest sends.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.List;

/**
 * Apprentice ranking rows from RankListParser.
 */
public final class RankList2 extends ServerResponse {

    public List<RankItem> items;

    public RankList2(String data) {
        super(data);
    }

    public static final class RankItem {
        public String wechat;
        public String headImg;
        public String createTime;
        public String gold;
        public String todayGold;
        public long appmid;
        public int rouse;
    }
}
