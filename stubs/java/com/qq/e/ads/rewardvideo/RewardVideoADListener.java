/*
 * Stand-in for the outside SDK: GDT (Tencent) ad SDK, com.qq.e.ads.rewardvideo.RewardVideoADListener.
 * The listener a reward video reports to.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward();

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
