/*
 * Wraps a notice reply in ServerResponse and adds no fields.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class NoticeInfo extends ServerResponse {

    public NoticeInfo(String data) {
        super(data);
    }
}
