/*
 * Stand-in for the outside SDK: Baidu ad SDK, com.baidu.mobads.InterstitialAd.
 * Loads at once (ready); showing presents the ad and dismisses it at once.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
    private static String appSid;
    private final String adPlaceId;
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdPresent();
            listener.onAdDismissed();
        }
    }

    public void destroy() {
        listener = null;
    }
}
