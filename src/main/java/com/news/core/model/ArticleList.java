/*
 * Holds a reply listing articles: tags, an id, and ArticleItem entries that each have a title, url
 * and time.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

public final class ArticleList extends ServerResponse {

    public String[] tags;
    public long id;
    /**
     * Never created in this class, so readers must check for null.
     */
    public ArrayList<ArticleItem> items;

    public ArticleList(String data) {
        super(data);
    }

    public static final class ArticleItem {
        public String title;
        public String url;
        public long time;
    }
}
