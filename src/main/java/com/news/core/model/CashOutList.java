/*
 * Carries a cash-out reply made of header text, a timestamp and state, and a list of CashOutItem
 * rows holding ids, levels, counts and amounts.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.List;

public final class CashOutList extends ServerResponse {

    public String title;
    public String desc;
    public String url;
    public long timestamp;
    public int state;
    /**
     * Left null here, so check it before iterating.
     */
    public List<CashOutItem> items;

    public CashOutList(String data) {
        super(data);
    }

    public static final class CashOutItem {
        public int id;
        public int type;
        public int level;
        public int count;
        public int amount;
    }
}
