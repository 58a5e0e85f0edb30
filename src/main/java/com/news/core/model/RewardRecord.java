/*
 * Records one reward as an integer count and a long timestamp, on top of ServerResponse.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class RewardRecord extends ServerResponse {

    public int count;
    public long timestamp;

    public RewardRecord(String data) {
        super(data);
    }
}
