/*
 * Maps integer keys to MapItem rows of five ints.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.HashMap;

public final class MapInfo extends ServerResponse {

    public HashMap<Integer, MapItem> items;

    /**
     * Protected in a final class, so only code in this package can build it, and it passes null as
     * the reply text.
     */
    protected MapInfo() {
        super(null);
    }

    public static final class MapItem {
        public int id;
        public int level;
        public int count;
        public int type;
        public int value;
    }
}
