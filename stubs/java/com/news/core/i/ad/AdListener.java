/*
 * Stand-in for the outside SDK: the Borun feed ad SDK, com.news.core.i.ad.AdListener.
 * The listener a feed ad reports to.
 */
package com.news.core.i.ad;

public interface AdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick(String url);

    void onAdFailed(String code);
}
