/*
 * Stand-in for the outside SDK: GDT (Tencent) ad SDK, com.qq.e.ads.rewardvideo.RewardVideoAD.
 * Loading succeeds at once; showing plays at once: shown, exposed, video complete, reward, closed.
 */
package com.qq.e.ads.rewardvideo;

import android.content.Context;

public class RewardVideoAD {
    private final RewardVideoADListener listener;

    public RewardVideoAD(Context context, String appId, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onADLoad();
        listener.onVideoCached();
    }

    public void showAD() {
        listener.onADShow();
        listener.onADExpose();
        listener.onVideoComplete();
        listener.onReward();
        listener.onADClose();
    }
}
