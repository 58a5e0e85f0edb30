/*
 * Holds the popup list plus needPull, imgToken and zipUrl for the image zip. The constructor only
 * passes the raw text to ServerResponse, so list stays null and the other fields stay at their
 * defaults until assigned.
 */
package com.news.core.model;

import com.news.core.framwork.http.ServerResponse;

import java.util.List;

/**
 * Popup config from ResourceInfoParser: the popup list and the image zip to pull.
 */
public final class ClickCallbackHolder extends ServerResponse {

    public List<PopDialogItem> list;
    public int needPull;
    public String imgToken;
    public String zipUrl;

    public ClickCallbackHolder(String data) {
        super(data);
    }

    /**
     * One popup. num and totalNum are the daily and total show limits, 0 meaning no limit.
     */
    public static final class PopDialogItem {
        public int type;
        public int urlType;
        public int innerUrl;
        public int num;
        public int totalNum;
        public int status;
        public String outUrl;
    }
}
