/*
 * Enforces daily ad limits, chooses which ad configuration may show in the current hour, and shows
 * banners from two ad SDKs. Persisted counters in PrefStore back the daily limits and are wiped
 * the first time any check runs on a new day of the year. fetchConfig loads the server config, and
 * once a config is available it starts scheduleCheck. scheduleCheck is a one-second timer that
 * counts foreground and background seconds and launches an interstitial activity when an insert
 * config's interval is reached. The interval check also requires that the per-hour show count is
 * below its limit.
 */
package com.news.core.ad;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.news.core.AppEntry;
import com.news.core.ad.click.AdClickManager;
import com.news.core.activitys.AdInsertShadowActivity;
import com.news.core.api.NewsApi;
import com.news.core.model.AdInfo;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.widget.DisplayUtils;
import com.news.core.util.AppLog;
import com.news.core.util.PrefStore;
import com.news.core.util.TaskRunner;

import java.util.Calendar;

import org.json.JSONObject;

public final class AdManager {
	
	public String managerName = "广告管理器";
	
	/**
	 * Used for every PrefStore read and write and for the SDK permission request, so it must be
	 * set before any limit check or pick runs.
	 */
	public Context context;
	
	/**
	 * Stays null until a fetch succeeds or another caller sets it; every limit check treats null
	 * as "limit not reached" and pickAdConfig returns null.
	 */
	public AdInfo config;

	/**
	 * True only after the latest fetch succeeded; when false, an older config may still be in use.
	 */
	public boolean configLoaded = false;
	
	/**
	 * Cached type-6 config used by the timer; it is picked again when the wall-clock hour no
	 * longer matches its startTime hour.
	 */
	public AdInfo.AdItem backgroundInsertAd;
	/**
	 * Cached type-3 config, kept and refreshed the same way as backgroundInsertAd.
	 */
	public AdInfo.AdItem foregroundInsertAd;

	/**
	 * While this is 1 or 2, the timer neither counts nor triggers; nothing in this class sets it
	 * back to 0.
	 */
	public int insertState = 0; // 0 未处理 1 后台插屏 2 前台插屏
	
	/**
	 * Number of timer ticks, one per second, spent in the foreground since the last trigger; both
	 * counters are zeroed when an interstitial fires.
	 */
	public int foregroundCount = 0;
	
	int backgroundCount = 0;

	/** 插屏检查定时器已在等待下一次执行 */
	private boolean checkScheduled = false;
	
	/**
	 * Each of the limit checks first runs checkDayChange and then compares one persisted counter
	 * with its config maximum. For example, adPvMax 5 with a stored count of 5 returns true.
	 */
	public final boolean isAdPvLimitReached() {
		checkDayChange();
		if (config == null) {
			return false;
		} else {
			int count = PrefStore.getAdCount(this.context, "maxAdPvStart");
			return count >= config.adPvMax;
		}
	}
	
	/**
	 * Increments the counter read by isAdPvLimitReached; config must be non-null here because the
	 * log reads config.adPvMax.
	 */
	public final void incrementAdPv() {
		int count = PrefStore.getAdCount(this.context, "maxAdPvStart");
		PrefStore.setAdCount(this.context, "maxAdPvStart", ++count);
		AppLog.logInfo("增加新闻广告阅读pv，当前新闻广告pv启动次数 " + count + " 最大次数 " + config.adPvMax);
	}
	
	public final boolean isPvLimitReached() {
		checkDayChange();
		if (config == null) {
			return false;
		} else {
			int count = PrefStore.getAdCount(this.context, "maxPvStart");
			return count >= config.pvMax;
		}
	}
	
	public final void incrementPv() {
		int count = PrefStore.getAdCount(this.context, "maxPvStart");
		PrefStore.setAdCount(this.context, "maxPvStart", ++count);
		AppLog.logInfo("增加新闻阅读pv，当前新闻pv启动次数 " + count + " 最大次数 " + config.pvMax);
	}
	
	public final boolean isVideoAdPvLimitReached() {
		checkDayChange();
		if (config == null) {
			return false;
		} else {
			int count = PrefStore.getAdCount(this.context, "maxVideoAdPvStart");
			return count >= config.videoAdPvMax;
		}
	}
	
	/**
	 * Increments the counter read by isVideoAdPvLimitReached; like the other increments it skips
	 * checkDayChange, so it relies on a check having run earlier that day.
	 */
	public final void incrementVideoAdPv() {
		int count = PrefStore.getAdCount(this.context, "maxVideoAdPvStart");
		PrefStore.setAdCount(this.context, "maxVideoAdPvStart", count + 1);
		AppLog.logInfo("增加新闻视频广告阅读pv,当前新闻广告阅读pv启动次数 " + count + " 最大次数 " + config.videoAdPvMax);
	}
	
	public final boolean isVideoPvLimitReached() {
		checkDayChange();
		if (config == null) {
			return false;
		} else {
			int count = PrefStore.getAdCount(this.context, "maxVideoPvStart");
			return count >= config.videoPvMax;
		}
	}
	
	public final void incrementVideoPv() {
		int count = PrefStore.getAdCount(this.context, "maxVideoPvStart");
		PrefStore.setAdCount(this.context, "maxVideoPvStart", ++count);
		AppLog.logInfo("增加新闻视频阅读pv，当前新闻视频pv启动次数 " + count + " 最大次数 " + config.videoPvMax);
	}
	
	public final boolean isStartLimitReached() {
		checkDayChange();
		if (config == null) {
			return false;
		} else {
			int count = PrefStore.getAdCount(this.context, "maxStart");
			AppLog.logInfo("当前app启动次数 " + count + " 最大启动次数 " + config.dayMax);
			return count >= config.dayMax;
		}
	}
	
	/**
	 * Unlike the other increments it never touches config, so it works before any config is
	 * loaded.
	 */
	public final void incrementStartCount() {
		int count = PrefStore.getAdCount(this.context, "maxStart");
		PrefStore.setAdCount(this.context, "maxStart", ++count);
	}
	
	/**
	 * Compares DAY_OF_YEAR with the stored "currentDay". On a mismatch it clears all counts, show
	 * times and URL counts, then stores today, so the reset happens once per day.
	 */
	private void checkDayChange() {
		Calendar cal = Calendar.getInstance();
		int day = cal.get(Calendar.DAY_OF_YEAR);
		if (day != PrefStore.getAdCount(this.context, "currentDay")) {
			// 天数发生变化,清空广告计数
			AppLog.logInfo("天数发生变化,清空广告计数");
			PrefStore.clearAdCount(this.context);
			PrefStore.clearAdTime(this.context);
			PrefStore.clearUrlCount(this.context);
			PrefStore.setAdCount(this.context, "currentDay", day);
		}
	}

	public final void fetchConfig() {
		NewsApi.getAdShowNum(new HttpUtil.ResponseCallback() {
			@Override
			public final void onSuccess(Object result) {
				AdInfo cfg = (AdInfo) result;
				if (cfg.success) {
					configLoaded = true;
					AppLog.logInfo("广告配置拉取成功:" + cfg.toString());
					config = cfg;
					PrefStore.setUserString(context, "ad", config.toString());
					// 启动插屏广告计时检查
					scheduleCheck();
				} else {
					configLoaded = false;
					AppLog.logInfo("广告配置拉取失败:" + cfg.message);
					// 已有缓存配置时,按缓存配置启动计时检查
					if (config != null && !config.ads.isEmpty()) {
						AppLog.logInfo("广告配置拉取失败，启动缓存配置");
						scheduleCheck();
					}
				}
			}

			@Override
			public final void onFailure(int code, String errorMsg) {
				configLoaded = false;
				AppLog.logInfo("广告配置拉取失败:" + errorMsg);
			}
		});
	}
	
	/**
	 * 筛选广告配置
	 * @param type 广告类型
	 * @param displayNow 为true时记录本次展示次数和时间
	 * @return 当前小时可展示的广告配置，没有则为null
	 */
	public final AdInfo.AdItem pickAdConfig(int type, boolean displayNow) {
		// Only the first item matching the type, the current hour and status 1 is examined. If its
		// count or interval blocks it, null is returned without trying later items.
		checkDayChange();
		if (config == null) {
			AppLog.logError("广告bean为空，不展示类型 " + type + " 广告");
			return null;
		}
		Calendar cal = Calendar.getInstance();
		int hour = cal.get(Calendar.HOUR_OF_DAY);
		// 配置小时循环
		for (int i = 0; i < config.ads.size(); i++) {
			AdInfo.AdItem item = config.ads.get(i);
			// startTime is seconds from midnight, so 50400 / 3600 = 14 matches any time from 14:00
			// to 14:59.
			if (item.adSite == type && item.startTime / 3600 == hour) {
				// 广告类型和小时数相等
				if (item.status == 1) {
					AppLog.logInfo("配置小时为：" + item.startTime / 3600 + " 广告类型：" + type
							+ " 展示次数 " + item.showNum + " 展示间隔:" + item.showSpace * 1000);
					// 检测展示次数和展示时间间隔
					int showCount = PrefStore.getAdCount(this.context, item.adSite + "-" + hour);
					if (showCount >= item.showNum) {
						AppLog.logError("不展示类型 " + type
								+ " 广告: 展示次数 " + showCount + " 大于等于 " + item.showNum);
						return null;
					} else {
						AppLog.logInfo("筛选广告类型 " + type
								+ " 展示次数 " + showCount + " 小于 " + item.showNum);
						long time = PrefStore.getAdTime(this.context, item.adSite + "-" + hour);
						AppLog.logInfo("筛选广告类型 " + type + " 上次展示时间:"
								+ time + " 当前时间:" + System.currentTimeMillis());
						// Taking the absolute value keeps a stored time later than now, such as
						// after a clock change, from producing a negative gap.
						long elapsed = Math.abs(time - System.currentTimeMillis());
						// showSpace is in seconds. For example, 30 gives 30000 ms.
						if (elapsed < item.showSpace * 1000) {
							AppLog.logError("不展示类型 " + type
									+ " 广告 ："
									+ "距离上次 " + elapsed + " 小于 "+ item.showSpace*1000);
							return null;
						} else {
							AppLog.logInfo("筛选广告类型 " + type
									+ " 展示时间距离上次 " + elapsed + " 大于等于 " + item.showSpace*1000);
							// scheduleCheck passes false, so choosing an insert config there
							// records no show.
							if (displayNow) {
								AppLog.logInfo("展示广告: adId = " + item.adId +
										" origin = " + item.origin +
										" appId = " + item.appId +
										" scale = " + item.scale);
								PrefStore.setAdCount(this.context, item.adSite + "-" + hour, showCount + 1);
								PrefStore.setAdTime(this.context, item.adSite + "-" + hour, System.currentTimeMillis());
							}
							return item;
						}
					}
				}
			}
		}
		return null;
	}
	
	public final AdView showBaiduBanner(final Activity activity, final RelativeLayout container, final AdInfo.AdItem item) {
		return showBaiduBanner(activity, container, item, null);
	}

	
	/**
	 * 展示百度横幅广告
	 */
	public final AdView showBaiduBanner(final Activity activity, final RelativeLayout container, final AdInfo.AdItem item, final View.OnClickListener clickListener) {
		AppLog.logInfo("启动百度横幅广告：" + item.adId);
		container.setVisibility(View.VISIBLE);
		AppEntry.getStatisticsManager().reportStat(item, "START");
		// The SDK app id is set before the view is created, and the listener is attached before
		// the view is added to the container.
		AdView.setAppSid(this.context, item.appId);
		AdView adView = new AdView(activity, item.adId);
		AdViewListener adlisten = new AdViewListener() {
			public void onAdSwitch() {
				AppLog.logInfo("AD showBaiduBanner ：onAdSwitch ");
			}

			public void onAdShow(JSONObject info) {
				AppLog.logInfo("AD showBaiduBanner ：onAdShow ");
				AppEntry.getStatisticsManager().reportStat(item,
						"SHOWING");
			}

			public void onAdReady(AdView view) {
				AppLog.logInfo("AD showBaiduBanner ：onAdReady ");
				AppEntry.getStatisticsManager().reportStat(item, "PULLED");
			}

			public void onAdFailed(String error) {
				AppLog.logInfo("AD showBaiduBanner ：onAdFailed " + error);
				AppEntry.getStatisticsManager().reportStat(item, "PULLFAIL");
				AppEntry.getStatisticsManager().uploadErrorLog(item, "baidu_banner_onAdFailed" + error, error);
				// Hides the container on failure, so a failed banner leaves no empty space.
				container.setVisibility(View.GONE);
			}

			public void onAdClick(JSONObject info) {
				AppLog.logInfo("AD showBaiduBanner ：onAdClick ");
				AppEntry.getStatisticsManager().reportStat(item,
						"CLICK");
				if (clickListener != null) {
					clickListener.onClick(container);
				}
			}

			public void onAdClose(JSONObject info) {
				AppLog.logInfo("AD showBaiduBanner ：onAdClose ");
				container.setVisibility(View.GONE);
			}
		};
		adView.setListener(adlisten);

		try {
			int width = DisplayUtils.scaleWidth(1080);
			// scale is parsed from a string as height/width; if scaleWidth returns 1080 and scale
			// is "0.15", the height is 162.
			int height = (int) (width * Float.valueOf(item.scale));
			RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(width,
					height);
			adView.setLayoutParams(adParams);
			container.addView(adView);
		} catch (Exception ex) {
			AppLog.logException("设置广告宽高出问题，服务器下发数字类型:" + item.scale, ex);
		}
		return adView;
	}

	
	/**
	 * 展示穿山甲横幅广告
	 */
	public final void showChuanshanjiaBanner(final Activity activity, final RelativeLayout container, final AdInfo.AdItem item) {
		showChuanshanjiaBanner(activity, container, item, null);
	}
	
	
	/**
	 * 展示穿山甲横幅广告
	 */
	public final void showChuanshanjiaBanner(final Activity activity, final RelativeLayout container, final AdInfo.AdItem item, final View.OnClickListener clickListener) {
		AppLog.logInfo("启动穿山甲横幅广告：" + item.adId);
		container.setVisibility(View.VISIBLE);
		AppEntry.getStatisticsManager().reportStat(item, "START");
		// Binds the item to AdClickManager before loading; the Baidu path does not do this.
		AdClickManager.getInstance().bind(activity, item);
		TTAdManager ttAdManager = TTAdSdk.getAdManager();
		ttAdManager.requestPermissionIfNecessary(context);
		TTAdNative mTTAdNative = ttAdManager.createAdNative(activity);
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId(item.adId).setSupportDeepLink(true)
				.setImageAcceptedSize(600, (int) (600 * (Float.valueOf(item.scale))))
				.build();
		
		mTTAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
			
			@Override
			public void onError(int code, String message) {
				// Clears any earlier banner before hiding the container on a load error.
				container.removeAllViews();
				AppEntry.getStatisticsManager().reportStat(item,
						"PULLFAIL");
				AppEntry.getStatisticsManager()
				.uploadErrorLog(item,
						"chuanshanjia_banner_onAdFailed:"+code, message);
				container.setVisibility(View.GONE);
			}

			@Override
			public void onBannerAdLoad(TTBannerAd ad) {
				AppLog.logInfo("AD showChuanshanjiaBanner ：onBannerAdLoad ");
				// Null ads and null views are skipped silently, leaving the container visible but
				// unfilled.
				if (ad == null) {
					return;
				}
				View bannerView = ad.getBannerView();
				if (bannerView == null) {
					return;
				}
				AppLog.logInfo("AD showChuanshanjiaBanner ：onAdReady ");
				AppEntry.getStatisticsManager().reportStat(item, "PULLED");
				// Makes the SDK rotate the banner every 30 seconds.
				ad.setSlideIntervalTime(30 * 1000);
				// Removes an earlier banner so repeated loads into the same container do not
				// stack.
				container.removeAllViews();
				RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
						DisplayUtils.scaleWidth(1080), (int) (DisplayUtils.scaleWidth(1080) * (Float.valueOf(item.scale))));
				adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				container.addView(bannerView, adParams);
				ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						AppLog.logInfo("AD showChuanshanjiaBanner ：onAdClick ");
						AppEntry.getStatisticsManager().reportStat(item,
								"CLICK");
						if (clickListener != null) {
							clickListener.onClick(container);
						}
					}

					@Override
					public void onAdShow(View view, int type) {
						AppLog.logInfo("AD showChuanshanjiaBanner ：onAdShow ");
						AppEntry.getStatisticsManager().reportStat(item,
								"SHOWING");
					}
				});
				// Choosing a dislike reason removes and hides the banner; cancelling leaves it as
				// is.
				ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
					@Override
					public void onSelected(int position, String value) {
						container.removeAllViews();
						AppLog.logInfo("AD showChuanshanjiaBanner ：onAdClose ");
						container.setVisibility(View.GONE);
					}

					@Override
					public void onCancel() {

					}
				});
			}
		});
	}
	
	/**
	 * 每秒调度一次前后台插屏检查
	 */
	final void scheduleCheck() {
		// Each tick counts as one second, so showSpace is compared directly with tick
		// counts. The task reschedules itself at the end of every run; a fetch while it is
		// pending starts no second timer.
		if (checkScheduled) {
			return;
		}
		checkScheduled = true;
		// Runs doWork once on the main thread after 1000 ms; repeating comes only from the call at
		// the end of doWork.
		TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
			@Override
			public final void doWork(Object... params) {
				// Cleared before the work so that the scheduleCheck call at the end can queue the
				// next tick.
				checkScheduled = false;
				// 内核重新启动后由新的广告管理器计时，旧的定时器停止
				if (AppEntry.getAdManager() != AdManager.this) {
					return;
				}
				// 如果app在前台
				if (AppEntry.getBroadCoreManager().hasReceivers()) {
					// 假如已经触发广告了，那么不任何操作
					if (insertState == 1 || insertState == 2) {
						// nothing
					} else {
						if (backgroundInsertAd == null) {
							backgroundInsertAd = pickAdConfig(6, false);
						} else {
							// 检测当前是否超出了小时限制
							Calendar cal = Calendar.getInstance();
							int hour = cal.get(Calendar.HOUR_OF_DAY);
							if (hour != backgroundInsertAd.startTime / 3600) {
								AppLog.logInfo("(app后台) 小时数发生变化，重新获取插屏配置");
								backgroundInsertAd = pickAdConfig(6, false);
							}
						}
						if (backgroundInsertAd != null) {
							// backgroundCount grows only while in the background. On return to the
							// foreground, an absence of at least showSpace seconds fires the
							// type-6 interstitial, if that hour's count is below showNum.
							if (backgroundCount >= backgroundInsertAd.showSpace) {
								if (PrefStore.getAdCount(context, (backgroundInsertAd.adSite + "-" + backgroundInsertAd.startTime / 3600)) < backgroundInsertAd.showNum) {
									AppLog.logInfo("(app后台) 触发后台插屏广告");
									insertState = 1;
									backgroundCount = 0;
									foregroundCount = 0;
									// Opens the translucent interstitial host activity and applies
									// transition 3 to the top activity.
									AppEntry.startTranslucentActivity(AdInsertShadowActivity.class);
									AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(3);
								}
							}
							
						}
					}
					// 假如已经触发广告了，那么不任何操作
					if (insertState == 1 || insertState == 2) {
						// nothing
					} else {
						// Foreground seconds keep counting each tick until an interstitial fires,
						// logging every tenth.
						if (foregroundCount == 0) {
							AppLog.logInfo("(app前台) 无触摸，开始计时前台插屏");
						}
						foregroundCount++;
						if (foregroundCount % 10 == 0) {
							AppLog.logInfo("(app前台)前台计时:" + foregroundCount);
						}
						if (foregroundInsertAd == null) {
							foregroundInsertAd = pickAdConfig(3, false);
						} else {
							// 检测当前是否超出了小时限制
							Calendar cal = Calendar.getInstance();
							int hour = cal.get(Calendar.HOUR_OF_DAY);
							if (hour != foregroundInsertAd.startTime / 3600) {
								AppLog.logInfo("(app前台) 小时数发生变化，重新获取插屏配置");
								foregroundInsertAd = pickAdConfig(3, false);
							}
						}
						if (foregroundInsertAd != null) {
							// With showSpace 60 and a count below showNum, the type-3 interstitial
							// fires on the 60th foreground tick.
							if (foregroundCount >= foregroundInsertAd.showSpace) {
								if (PrefStore.getAdCount(context, (foregroundInsertAd.adSite + "-" + foregroundInsertAd.startTime / 3600)) < foregroundInsertAd.showNum) {
									AppLog.logInfo("(app前台) 触发前台插屏广告");
									insertState = 2;
									backgroundCount = 0;
									foregroundCount = 0;
									AppEntry.startTranslucentActivity(AdInsertShadowActivity.class);
									AppEntry.getBroadCoreManager().getTopActivity().overridePendingTransition(3);
								}
							}
						}
					}
				} else {
					// 假如已经触发广告了，那么不任何操作
					if (insertState == 1 || insertState == 2) {
						// nothing
					} else {
						if (backgroundCount == 0) {
							AppLog.logInfo("(app后台) 退到后台，开始计时后台插屏");
						}
						backgroundCount++;
						if (backgroundCount % 10 == 0) {
							AppLog.logInfo("(app后台)后台计时:" + backgroundCount);
						}
						if (backgroundInsertAd != null) {
							// Equality means this log appears once per background stay, at the
							// exact second the threshold is reached.
							if (backgroundCount == backgroundInsertAd.showSpace && PrefStore.getAdCount(context, (backgroundInsertAd.adSite + "-" + backgroundInsertAd.startTime / 3600)) < backgroundInsertAd.showNum) {
								AppLog.logInfo("(app后台) 达到出发条件，回到前台即可出发插屏：" + backgroundInsertAd.adId);
							}
						}
					}
				}
				// Schedules the next tick only when this manager is still the current one.
				scheduleCheck();
			}
		}, 1000L);
	}
}
