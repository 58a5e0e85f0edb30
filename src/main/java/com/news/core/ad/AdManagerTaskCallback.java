/*
 * Handles the banner ad SDK's lifecycle callbacks for one configured ad entry, reporting each
 * stage (ready, shown, clicked, failed) to the statistics manager under that entry. A click opens
 * the given URL in the web landing page and then passes the click to an optional listener. A
 * failure empties and hides the ad container.
 */
package com.news.core.ad;

import android.view.View;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.activitys.WebLandPageActivity;
import com.news.core.api.bean.AdConfig;
import com.news.core.sdk.borun.BorunListener;
import com.news.core.utils.Logger;

/**
 * 博润广告回调
 */
public final class AdManagerTaskCallback implements BorunListener {
    final AdManager manager;
    final AdConfig.AdEntry entry;
    final View.OnClickListener clickListener;
    /**
     * The ad container: it is the view handed to the click listener and is cleared on failure.
     */
    final RelativeLayout content;


    public AdManagerTaskCallback(AdManager manager, AdConfig.AdEntry entry, View.OnClickListener clickListener, RelativeLayout content) {
        this.manager = manager;
        this.entry = entry;
        this.clickListener = clickListener;
        this.content = content;
    }


    @Override
    public final void onAdReady() {
        Logger.info("AD show BORUN banner ：onAdReady ");
        AppEntry.getStatisticsManager().report(this.entry, "PULLED");
    }

    @Override
    public final void onAdShow() {
        Logger.info("AD show BORUN banner ：onAdShow ");
        AppEntry.getStatisticsManager().report(this.entry, "SHOWING");
    }

    @Override
    public final void onAdClick(String url) {
        Logger.info("AD show BORUN banner ：onAdClick ");
        AppEntry.getStatisticsManager().report(this.entry, "CLICK");
        AppEntry.startActivity(WebLandPageActivity.class, url);
        AppEntry.getBroadCoreManager().getTopActivity()
                .overridePendingTransition(0);
        // The listener is optional; when it is null, only the reporting and the landing page run.
        if (this.clickListener != null) {
            this.clickListener.onClick(this.content);
        }
    }

    @Override
    public final void onAdFailed(String error) {
        Logger.info("AD show BORUN banner ：onAdFailed ");
        AppEntry.getStatisticsManager().report(this.entry, "PULLFAIL");
        AppEntry.getStatisticsManager().reportError(this.entry, "borun_banner_onAdFailed:", error);
        this.content.removeAllViews();
        // GONE, unlike INVISIBLE, also frees the container's layout space, so a failed banner
        // leaves no blank gap.
        this.content.setVisibility(View.GONE);
    }
}
