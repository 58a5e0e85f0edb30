/*
 * Holds the upgrade check reply as flat fields: the mode, several urls, the version text and
 * openLog. The constructor only passes the raw text to ServerResponse.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

/**
 * Upgrade check reply from VersionParser.
 */
public final class UpdateInfo extends ServerResponse {

    public int updateMode;
    public String updateUrl;
    public String downloadUrl;
    public String version;
    public String updateContent;
    public String lookUrl;
    public String alipayUrl;
    public String inviteUrl;
    public boolean openLog;

    public UpdateInfo(String data) {
        super(data);
    }
}
