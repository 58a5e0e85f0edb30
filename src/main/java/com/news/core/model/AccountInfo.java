/*
 * Holds one parsed banner slot reply. The constructor only passes the raw reply text to
 * ServerResponse, so slotId and banner stay null until something assigns them.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

/**
 * Wifi banner slot from BannerParser. slotId is the type id the request was made for.
 */
public final class AccountInfo extends ServerResponse {

    public String slotId;
    public BannerDetail banner;

    public AccountInfo(String data) {
        super(data);
    }

    public static final class BannerDetail {
        public int id;
        public String picUrl;
        public int linkType;
        public int jsStyle;
        public int type;
        public String carrierOperator;
    }
}
