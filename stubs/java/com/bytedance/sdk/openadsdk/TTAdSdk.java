/*
 * Stand-in for the outside SDK: CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk.TTAdSdk.
 * Keeps the config handed to init and gives out one TTAdManager.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdManager adManager;

    private TTAdSdk() {
    }

    public static synchronized TTAdManager init(Context context, TTAdConfig config) {
        getAdManager().config = config;
        return adManager;
    }

    public static synchronized TTAdManager getAdManager() {
        if (adManager == null) {
            adManager = new TTAdManager();
        }
        return adManager;
    }
}
