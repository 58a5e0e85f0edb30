/*
 * Holds progress as three ints (count, total and done) beside the raw server reply.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class ProgressInfo extends ServerResponse {

    public int count;
    public int total;
    public int done;

    public ProgressInfo(String data) {
        super(data);
    }
}
