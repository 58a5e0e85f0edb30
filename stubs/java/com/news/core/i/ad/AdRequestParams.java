/*
 * Stand-in for the outside SDK: the Borun feed ad SDK, com.news.core.i.ad.AdRequestParams.
 * One feed ad request: activity, app and ad ids, ad type and the absolute deadline (ms).
 */
package com.news.core.i.ad;

import android.app.Activity;

public class AdRequestParams {
    public Activity activity;
    public String appId;
    public String adId;
    public int type;
    public long expireTime;
}
