/*
 * Parsers fill success, message and keywords after construction. keywords starts as an empty list,
 * so a failed reply or one with no list still gives an empty list rather than null.
 */
package com.news.core.hotsearch.net;

import com.news.core.http.NamedItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 热词列表: each keyword with the search page it opens. toString gives the raw reply.
 */
public final class KeywordResult extends NamedItem {
    public boolean success;
    public String message;
    public List<Keyword> keywords = new ArrayList<>();

    public KeywordResult(String body) {
        super(body);
    }

    public static final class Keyword {
        public String word;
        public String url;
    }
}
