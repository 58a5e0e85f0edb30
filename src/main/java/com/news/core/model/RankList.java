/*
 * Carries a ranking reply: a count and RankItem rows with rank, names, avatar, score, time, level
 * and count.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.List;

public final class RankList extends ServerResponse {

    public int count;
    /**
     * Not initialised here, so a reply without rows can leave it null.
     */
    public List<RankItem> items;

    public RankList(String data) {
        super(data);
    }

    public static final class RankItem {
        public long rank;
        public String nickname;
        public String name;
        public String avatar;
        public long score;
        public long time;
        public int level;
        public int count;
    }
}
