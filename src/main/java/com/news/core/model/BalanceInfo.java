/*
 * Carries one balance value beside the raw reply kept by ServerResponse.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class BalanceInfo extends ServerResponse {

    public long balance;

    public BalanceInfo(String data) {
        super(data);
    }
}
