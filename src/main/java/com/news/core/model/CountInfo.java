/*
 * Holds one integer count next to the raw reply in ServerResponse.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class CountInfo extends ServerResponse {

    public int count;

    public CountInfo(String data) {
        super(data);
    }
}
