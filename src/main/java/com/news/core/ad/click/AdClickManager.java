/*
 * Keeps one shared pendingAd. bind and prepare set it, opening an ad clears it, and opening a task
 * page starts the task activity and then opens any pending ad's landing page on top.
 */
package com.news.core.ad.click;

import android.app.Activity;
import android.content.Context;

import com.news.core.AppEntry;
import com.news.core.activitys.EverydayTaskDetailActivity;
import com.news.core.activitys.WebLandPageActivity;
import com.news.core.model.AdInfo;
import com.news.core.model2.ChannelInfo;
import com.news.core.util.AppLog;

/**
 * Ad click tasks: opens an ad's landing page and the task page that counts the visit, and keeps
 * the ad that is to open together with the next task page.
 */
public final class AdClickManager {

	/**
	 * Created lazily inside the synchronized getInstance, so every caller shares one pendingAd.
	 */
	private static AdClickManager instance;

	/** The ad that opens over the next task page; null when there is none. */
	private AdInfo.AdItem pendingAd;

	public static synchronized AdClickManager getInstance() {
		if (instance == null) {
			instance = new AdClickManager();
		}
		return instance;
	}

	/**
	 * Keeps the ad a page is about to show as the pending ad.
	 */
	public final void bind(Activity activity, AdInfo.AdItem item) {
		// The activity argument is not used; bind and prepare both overwrite pendingAd, so the
		// last call wins.
		pendingAd = item;
	}

	/**
	 * Keeps the ad to open over the next task page.
	 */
	public final void prepare(AdInfo.AdItem item) {
		pendingAd = item;
	}

	/**
	 * Opens the ad's landing page now; it replaces any pending ad.
	 */
	public final void open(Context context, AdInfo.AdItem item) {
		// Cleared before starting the landing page, so a later task page doesn't reopen the same
		// ad.
		pendingAd = null;
		AppLog.logInfo("<广告点击>打开广告落地页：" + item.adUrl);
		AppEntry.startActivity(WebLandPageActivity.class, item.adUrl);
	}

	/**
	 * Opens the task's page with its data, then the pending ad's landing page over it.
	 */
	public final void open(Context context, ChannelInfo task) {
		AppLog.logInfo("<广告点击>打开任务页：" + task.taskData.id);
		AppEntry.startActivity(EverydayTaskDetailActivity.class, task.toString());
		if (pendingAd != null) {
			// The task activity is started first so the landing page opens over it; this call
			// clears pendingAd, so the ad opens only once.
			open(context, pendingAd);
		}
	}
}
