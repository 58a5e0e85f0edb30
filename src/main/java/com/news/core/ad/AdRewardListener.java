/*
 * Handles the callbacks of one ad item and reports each stage (pulled, showing, click, failure) to
 * the statistics manager. A click opens the given URL in the landing-page activity, and a failure
 * clears and hides the container.
 */
package com.news.core.ad;

import android.view.View;
import android.widget.RelativeLayout;

import com.news.core.AppEntry;
import com.news.core.activitys.WebLandPageActivity;
import com.news.core.model.AdInfo;
import com.news.core.i.ad.AdListener;
import com.news.core.util.AppLog;

public final class AdRewardListener implements AdListener {
	
	final AdManager adManager;
	final AdInfo.AdItem adItem;
	final View.OnClickListener clickListener;
	final RelativeLayout container;
	
	/**
	 * clickListener may be null; container must not be, because onAdFailed uses it.
	 */
	public AdRewardListener(AdManager adManager, 
			AdInfo.AdItem adItem, 
			View.OnClickListener clickListener, 
			RelativeLayout container) {
		this.adManager = adManager;
		this.adItem = adItem;
		this.clickListener = clickListener;
		this.container = container;
	}
	
	@Override
	public final void onAdReady() {
		AppLog.logInfo("AD show BORUN infos ：onAdReady ");
		AppEntry.getStatisticsManager().reportStat(adItem,
 				"PULLED");
	}

	@Override
	public final void onAdShow() {
		AppLog.logInfo("AD show BORUN infos ：onAdShow ");
		AppEntry.getStatisticsManager().reportStat(adItem,
				"SHOWING");
	}

	@Override
	public final void onAdClick(String url) {
		AppLog.logInfo("AD show BORUN infos ：onAdClick ");
		AppEntry.getStatisticsManager().reportStat(adItem,
				"CLICK");
		// Opens the landing page before calling the caller's listener, which receives the
		// container as the clicked view.
		AppEntry.startActivity(WebLandPageActivity.class, url);
		AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(0);
		if (clickListener != null) {
			clickListener.onClick(container);
		}
	}

	@Override
	public final void onAdFailed(String code) {
		AppLog.logInfo("AD show BORUN infos ：onAdFailed ");
		AppEntry.getStatisticsManager().reportStat(adItem,
				"PULLFAIL");
		AppEntry
				.getStatisticsManager()
				.uploadErrorLog(adItem,
						"borun_infos_onAdFailed:", code);
		// Clears and hides the container so a failed ad leaves no blank slot.
		container.removeAllViews();
		container.setVisibility(View.GONE);
	}
}
