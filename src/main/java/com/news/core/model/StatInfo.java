/*
 * Holds statistics as three ints (total, count and today) beside the raw server reply.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class StatInfo extends ServerResponse {

    public int total;
    public int count;
    public int today;

    public StatInfo(String data) {
        super(data);
    }
}
