package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

/**
 * Wallet response with a count and an items list that has no initializer.
 */
public final class WalletList extends ServerResponse {

    public int count;
    public ArrayList<WalletItem> items;

    public WalletList(String data) {
        super(data);
    }

    /**
     * One wallet record. amount is an int and time is a long.
     */
    public static final class WalletItem {
        public int amount;
        public long time;
        public String name;
        public String account;
        public String remark;
    }
}
