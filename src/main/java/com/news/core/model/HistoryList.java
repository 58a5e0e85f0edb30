/*
 * Lists history rows from a reply. Each HistoryItem has a title, an integer status, and start and
 * end times stored as longs.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

public final class HistoryList extends ServerResponse {

    public ArrayList<HistoryItem> items;

    public HistoryList(String data) {
        super(data);
    }

    public static final class HistoryItem {
        public String title;
        public int status;
        public long startTime;
        public long endTime;
    }
}
