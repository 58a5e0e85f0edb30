/*
 * Stand-in for the outside SDK: Baidu ad SDK, com.baidu.mobads.InterstitialAdListener.
 * The listener an interstitial reports to.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
