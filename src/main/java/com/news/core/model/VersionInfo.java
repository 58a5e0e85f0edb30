package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

/**
 * Response wrapper that declares no fields beyond those of ServerResponse.
 */
public final class VersionInfo extends ServerResponse {

    public VersionInfo(String data) {
        super(data);
    }
}
