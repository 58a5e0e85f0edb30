/*
 * Stand-in for the outside SDK: Juhe ad aggregation SDK, com.news.juhe.util.JuheParamsBean.
 * The ad and app ids of one request.
 */
package com.news.juhe.util;

public class JuheParamsBean {
    private String adId;
    private String appId;

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
