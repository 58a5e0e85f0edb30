/*
 * Stand-in for the outside SDK: CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk.TTAdNative.
 * Every request loads at once: the reward video is handed over and cached, the banner is handed
 * over with a plain view.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        listener.onBannerAdLoad(new TTBannerAd(context));
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }
}
