/*
 * Carries a titled message list in which each MessageItem holds a time, type, id, title and
 * content.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

public final class MessageList extends ServerResponse {

    public String title;
    /**
     * Not created here, so code that reads it must handle null.
     */
    public ArrayList<MessageItem> items;

    public MessageList(String data) {
        super(data);
    }

    public static final class MessageItem {
        public long time;
        public int type;
        public int id;
        public String title;
        public String content;
    }
}
