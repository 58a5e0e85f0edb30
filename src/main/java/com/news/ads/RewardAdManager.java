/*
 * Chooses an ad network for each rewarded-video request by alternating on a counter kept in a
 * lazily created singleton. Even counts go to the CSJ loader and odd counts to the GDT loader. The
 * caller's listener is passed through unchanged, so rewards and failures come back from whichever
 * loader was picked.
 */
package com.news.ads;

import android.app.Activity;

import com.news.ads.csj.CsjRewardLoader;
import com.news.ads.gdt.GdtRewardLoader;
import com.news.core.util.AppLog;

/**
 * 激励视频广告工厂
 * 用于加载广告信息, 向前端发送回调
 */
public class RewardAdManager {
    private static RewardAdManager instance;
    private int showCount = 0;

    private RewardAdManager() {
    }

    public static void showRewardAd(Activity context, RewardAdListener callback) {
        if (instance == null) {
            synchronized (RewardAdManager.class) {
                if (instance == null) {
                    instance = new RewardAdManager();
                }
            }
        }

        // 交替展示
        if (instance.showCount == 0 || instance.showCount % 2 == 0) {
            // 穿山甲广告
            AppLog.logInfo("<视频>选中穿山甲激励视频广告:" + instance.showCount);
            CsjRewardLoader.loadRewardAd(context, callback);
        } else {
            // 广点通广告
            AppLog.logInfo("<视频>选中广点通激励视频广告:" + instance.showCount);
            GdtRewardLoader.loadAd(context, callback);
        }
        // After int overflow, MAX_VALUE (odd) wraps to MIN_VALUE (even), so the alternation still
        // holds.
        instance.showCount++;
    }

    public interface RewardAdListener {
        void onRewarded();
        void onFailed();
    }
}
