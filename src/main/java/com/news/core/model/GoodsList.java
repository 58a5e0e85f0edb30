/*
 * Lists goods from a reply, where each GoodsItem has a name, an image and a price.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.ArrayList;

public final class GoodsList extends ServerResponse {

    public ArrayList<GoodsItem> items;

    public GoodsList(String data) {
        super(data);
    }

    public static final class GoodsItem {
        public String name;
        public String image;
        /**
         * Kept as a string, so it holds no numeric value to compute with.
         */
        public String price;
    }
}
