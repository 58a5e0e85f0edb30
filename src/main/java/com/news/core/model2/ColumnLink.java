/*
 * Holds two strings, title and link, on top of the raw reply kept by ServerResponse.
 */
package com.news.core.model2;

import com.news.core.framwork.http.ServerResponse;

/**
 * Mini-program link from AppParser: title holds the app id, link the path.
 */
public final class ColumnLink extends ServerResponse {

    public String title;
    public String link;

    public ColumnLink(String data) {
        super(data);
    }
}
