/*
 * Holds a points reply as two ints, total and points, beside the raw reply.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class PointInfo extends ServerResponse {

    public int total;
    public int points;

    public PointInfo(String data) {
        super(data);
    }
}
