/*
 * Holds one time value as a long beside the raw server reply.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class TimeInfo extends ServerResponse {

    public long time;

    public TimeInfo(String data) {
        super(data);
    }
}
