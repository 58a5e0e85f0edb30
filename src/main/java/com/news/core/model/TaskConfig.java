/*
 * Holds task settings: a title, several int limits and positions, an enabled flag, and total and
 * count.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class TaskConfig extends ServerResponse {

    public String title;
    public int size;
    public int index;
    /**
     * Nothing in this class checks that maxCount is at least minCount.
     */
    public int maxCount;
    public int minCount;
    public int limit;
    public boolean enabled;
    public int total;
    public int count;

    public TaskConfig(String data) {
        super(data);
    }
}
