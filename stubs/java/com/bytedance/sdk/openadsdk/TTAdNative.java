/*
 * Stand-in for the outside SDK: CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk.TTAdNative.
 * Every request loads at once: the reward video is handed over and cached, the banner is handed
 * over with a plain view. While {@link #error} is set (a test sets it), every request answers that
 * error instead, as the SDK does when it has no ad to give.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdNative {
    /** The message every request fails with while set; null loads ads. */
    public static String error;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
        listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot));
        listener.onRewardVideoCached();
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        if (error != null) {
            listener.onError(-1, error);
            return;
        }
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
