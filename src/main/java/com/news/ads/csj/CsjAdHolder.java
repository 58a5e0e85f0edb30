/*
 * Holds the state for one CSJ request: the showing activity, its application context, and the
 * loaded ad.
 */
package com.news.ads.csj;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class CsjAdHolder {
    Activity activity;
    Context appContext;
    TTRewardVideoAd ad;

    public CsjAdHolder(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
    }
}
