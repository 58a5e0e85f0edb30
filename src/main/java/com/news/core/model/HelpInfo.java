/*
 * Wraps a help reply in ServerResponse without adding any fields.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class HelpInfo extends ServerResponse {

    public HelpInfo(String data) {
        super(data);
    }
}
