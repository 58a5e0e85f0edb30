/*
 * Wraps a server reply in ServerResponse and adds no fields.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class AppStatus extends ServerResponse {

    public AppStatus(String data) {
        super(data);
    }
}
