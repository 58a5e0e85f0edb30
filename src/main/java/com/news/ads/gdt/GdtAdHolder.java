/*
 * Holds the state for one GDT request: the activity, its application context used to build the ad,
 * and the ad object.
 */
package com.news.ads.gdt;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

public final class GdtAdHolder {
    private Activity activity;
    Context appContext;
    RewardVideoAD ad;

    public GdtAdHolder(Activity activity) {
        this.appContext = activity.getApplicationContext();
        this.activity = activity;
    }
}
