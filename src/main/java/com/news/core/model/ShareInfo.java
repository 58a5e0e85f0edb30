/*
 * Holds what a share needs as four strings (title, desc, url and icon) beside the raw reply.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

public final class ShareInfo extends ServerResponse {

    public String title;
    public String desc;
    public String url;
    public String icon;

    public ShareInfo(String data) {
        super(data);
    }
}
