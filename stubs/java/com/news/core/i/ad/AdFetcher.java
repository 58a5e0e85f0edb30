/*
 * Stand-in for the outside SDK: the Borun feed ad SDK, com.news.core.i.ad.AdFetcher.
 * Loads at once: adds a plain ad view to the container and reports it ready and shown; a tap on
 * it reports a click with a blank landing page.
 */
package com.news.core.i.ad;

import android.view.View;
import android.view.ViewGroup;

public class AdFetcher {
    public void fetch(AdRequestParams params, ViewGroup container, final AdListener listener) {
        View adView = new View(container.getContext());
        adView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClick("about:blank");
            }
        });
        container.addView(adView);
        listener.onAdReady();
        listener.onAdShow();
    }
}
