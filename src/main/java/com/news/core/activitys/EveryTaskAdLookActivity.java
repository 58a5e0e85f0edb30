/*
 * Shows a browse-to-earn task page whose JSON arrives in the "extra" intent string, fills one ad
 * slot per ad entry, and reports the task to the server once the required dwell seconds and
 * distinct ad clicks are both reached. onCreate parses the task, gives each ad a click listener
 * that records the slot's view id in clickedIds, and can start a timer that reschedules itself
 * every second to raise elapsedSeconds. Both the timer and the click listeners lead into
 * tryReportTask, which keeps at most one request in flight. Its callback either stores the new
 * status and title text, or resets progress to zero.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.news.core.AppEntry;
import com.news.core.ad.AdManager;
import com.news.core.ad.AdRewardListener;
import com.news.core.api.BrowseEarnTask;
import com.news.core.model.SignInfo;
import com.news.core.model.AdInfo.AdItem;
import com.news.core.parser.TaskListParser;
import com.news.core.model2.ChannelInfo;
import com.news.core.model2.ColumnList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.i.ad.AdFetcher;
import com.news.core.i.ad.AdRequestParams;
import com.news.core.ui.dialog.GoldResultDialog;
import com.news.core.ui.page.BrowseRewardPage;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

import java.util.ArrayList;

public class EveryTaskAdLookActivity extends BaseActivity {

	/**
	 * Parsed task, or null when the intent had no extra; in that case no ads are set up, the timer
	 * never starts and the title stays hidden.
	 */
	ColumnList taskBean;
	/**
	 * Keeps tryReportTask from sending a second request while one is pending; both callbacks clear
	 * it.
	 */
	boolean requestSent;
	private View closeButton;
	/**
	 * Dwell time in seconds, raised only on timer ticks while the broadcast manager has receivers.
	 */
	int elapsedSeconds;
	private int requiredClicks;
	private int requiredSeconds;
	/**
	 * View ids of clicked ad slots; the contains check counts repeat clicks on one slot only once.
	 */
	ArrayList<Integer> clickedIds = new ArrayList<Integer>();
	private TextView titleView;

	public EveryTaskAdLookActivity(Activity activity) {
		super(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TaskListParser dataParser;
		String extra = getIntent().getStringExtra("extra");
		if (!TextUtils.isEmpty(extra)) {
			AppLog.logInfo("<浏览赚>获取到json = " + extra);
			dataParser = new TaskListParser();
			taskBean = (ColumnList) dataParser.parse(extra, "浏览赚");
		} else {
			taskBean = null;
		}

		// The page is built even when taskBean is null, so the lookups below rely on it creating
		// the title and close-button ids.
		setContentView(new BrowseRewardPage(this.getContext(), taskBean));

		// 页面视图 id：标题 12003，关闭按钮 10002，广告容器从 10100 起按序号递增
		titleView = (TextView) findViewById(12003);
		closeButton = findViewById(10002);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				finish();
				overridePendingTransition(2);
			}
		});

		// Slot i uses view id 10100 + i in the order of taskBean.ads; onDestroy repeats this
		// mapping to clear the slots.
		for (int i = 0; taskBean != null && i < taskBean.ads.size(); ++i) {
			View.OnClickListener listener;
			RelativeLayout adLayout = (RelativeLayout) findViewById(10100 + i);
			AdItem item = taskBean.ads.get(i);
			if (item.origin == 1) {
				listener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int viewId = view.getId();
						if (!clickedIds.contains(viewId)) {
							clickedIds.add(viewId);
							AppLog.logInfo("<浏览赚>当前广告点击有效个数：" + clickedIds.size());
							tryReportTask();
						}
					}
				};
				AppLog.logInfo("启动广点通横幅广告：" + item.adId);
			} else if (item.origin == 2) {
				listener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int viewId = view.getId();
						if (!clickedIds.contains(viewId)) {
							clickedIds.add(viewId);
							AppLog.logInfo("<浏览赚>当前广告点击有效个数：" + clickedIds.size());
							tryReportTask();
						}
					}
				};
				AppEntry.getAdManager().showBaiduBanner(activity,
						adLayout, item, listener);
			} else if (item.origin == 3) {
				listener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int viewId = view.getId();
						if (!clickedIds.contains(viewId)) {
							clickedIds.add(viewId);
							AppLog.logInfo("<浏览赚>当前广告点击有效个数：" + clickedIds.size());
							tryReportTask();
						}
					}
				};
				AppEntry.getAdManager().showChuanshanjiaBanner(
						activity, adLayout, item, listener);
			} else if (item.origin == 5) {
				AdManager adManager = AppEntry.getAdManager();
				Activity hostActivity = activity;
				listener = new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						int viewId = view.getId();
						if (!clickedIds.contains(viewId)) {
							clickedIds.add(viewId);
							AppLog.logInfo("<浏览赚>当前广告点击有效个数：" + clickedIds.size());
							tryReportTask();
						}
					}
				};
				AppLog.logInfo("启动博润信息流广告：" + item.adId);
				adLayout.setVisibility(View.VISIBLE);
				AppEntry.getStatisticsManager().reportStat(item, "START");
				AdRequestParams adRequestParams = new AdRequestParams();
				adRequestParams.activity = hostActivity;
				adRequestParams.appId = item.appId;
				adRequestParams.adId = item.adId;
				adRequestParams.type = 1;
				// The expiry is item.timeout added to the current millisecond clock, so a timeout
				// of 5000 at time T gives T + 5000.
				adRequestParams.expireTime = item.timeout + System.currentTimeMillis();
				// The reward listener gets the same click listener and slot layout as the other ad
				// sources.
				AdRewardListener rewardListener = new AdRewardListener(adManager, item, listener, adLayout);
				switch (adRequestParams.type) {
					case 1:
						new AdFetcher().fetch(adRequestParams, adLayout, rewardListener);
						break;
					default:
						break;

				}
			} else {
				// Any other origin leaves the slot empty, and its listener is never created.
				AppLog.logError("<浏览赚>服务器下发广告来源有误：广告来源:1广点通.2百度.3穿山甲");
			}
		}

		if (taskBean == null) {
			AppLog.logError("<浏览赚>初始化数据失败，bean为空");
			return;
		}

		ChannelInfo.TaskData taskData = taskBean.columnInfo;
		if (taskData == null) {
			AppLog.logError("<浏览赚>初始化数据失败，taskData为空");
			return;
		}

		// Status 2 marks a finished task; returning here leaves the timer off and the title
		// hidden.
		if (taskData.status == 2) {
			AppLog.logError("<浏览赚>初始化数据失败，任务已完成");
			return;
		}

		int needStopTime = taskData.requireTime;
		requiredClicks = taskData.clickNum;
		// With requireTime 0 the timer never runs, so only clicks trigger reporting;
		// requiredSeconds stays 0, so the dwell check in tryReportTask always passes.
		if (needStopTime > 0) {
			this.requiredSeconds = needStopTime;
			startTimer();
		}

		titleView.setVisibility(View.VISIBLE);
		refreshTitle();
	}

	/**
	 * 开始倒计时
	 */
	private void startTimer() {
		// 如果任务已完成，停止倒计时
		if (taskBean.columnInfo.status == 2) {
			AppLog.logInfo("<浏览赚>任务已完成停止倒计时");
			return;
		}

		// onDestroy also sets both values to zero, and this check is how the rescheduling loop
		// ends after the page closes.
		if (requiredClicks == 0 && requiredSeconds == 0) {
			AppLog.logInfo("<浏览赚>停止倒计时，需要点击次数与需要倒计时都为0");
			return;
		}

		// The next tick is queued before the count, so each call leaves exactly one follow-up a
		// second later until a stop check returns early.
		TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {
			@Override
			public void doWork(Object... params) {
				EveryTaskAdLookActivity.this.startTimer();
			}
		}, DateUtils.SECOND_IN_MILLIS);

		// 累计停留时长
		if (AppEntry.getBroadCoreManager().hasReceivers()) {
			elapsedSeconds++;
			tryReportTask();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Zeroing both makes the pending timer tick hit the both-zero check and stop rescheduling.
		requiredClicks = 0;
		requiredSeconds = 0;
		for (int i = 0; taskBean != null && i < taskBean.ads.size(); ++i) {
			RelativeLayout adLayout = (RelativeLayout) findViewById(10100 + i);
			adLayout.removeAllViews();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			// The back key does the same as the close button: it finishes with the same transition
			// and consumes the event.
			case KeyEvent.KEYCODE_BACK:
				finish();
				overridePendingTransition(2);
				break;
			default:
				return super.onKeyDown(keyCode, event);
		}
		return true;
	}

	/**
	 * 尝试提交任务
	 */
	final synchronized void tryReportTask() {
		if (taskBean == null) {
			AppLog.logError("<浏览赚>获取数据失败，bean为空");
			return;
		}
		// 如果任务已完成，不再上报
		if (taskBean.columnInfo.status == 2) {
			AppLog.logError("<浏览赚>任务已完成，不再上报任务");
			return;
		}
		if (requiredSeconds > elapsedSeconds) {
			AppLog.logError("<浏览赚>需要停留时间未达到，需要 " + requiredSeconds + " 当前 " + elapsedSeconds);
			return;
		}

		boolean clicked = clickedIds.size() >= requiredClicks;
		if (!clicked) {
			AppLog.logInfo("<浏览赚>当前有效点击数:" + clickedIds.size() + " 需求点击数:" + requiredClicks);
		}

		if (!clicked) {
			return;
		}

		if (!requestSent) {
			requestSent = true;
			AppLog.logInfo("<浏览赚> 做一次完成任务请求");
			int tid = taskBean.columnInfo.id;

			HttpUtil.ResponseCallback callback = new HttpUtil.ResponseCallback() {
				@Override
				public void onSuccess(Object result) {
					requestSent = false;
					SignInfo signInfo = (SignInfo) result;
					if (signInfo.success) {
						AppLog.logInfo("<浏览赚>请求完成");
						// Status and title text are taken from the response's days and date
						// fields; refreshTitle then shows that text.
						taskBean.columnInfo.status = signInfo.days;
						taskBean.columnInfo.text = signInfo.date;
						// A positive count forces status 2, which stops the timer and all later
						// reports, and the dialog shows the count.
						if (signInfo.count > 0) {
							//完成状态
							taskBean.columnInfo.status = 2;
							new GoldResultDialog(EveryTaskAdLookActivity.this.getContext()).showResult("领取成功", String.valueOf(signInfo.count));
						}
						refreshTitle();
					} else {
						AppLog.logInfo("<浏览赚>请求失败:" + signInfo.message);
						AppLog.logInfo("<浏览赚>初始化当前数据");
						// An unsuccessful response restarts progress from zero, so the required
						// dwell time and clicks must be earned again before another request.
						elapsedSeconds = 0;
						clickedIds.clear();
					}
				}

				@Override
				public void onFailure(int code, String msg) {
					requestSent = false;
					AppLog.logInfo("<浏览赚>请求失败:" + code + " msg = " + msg);
					AppLog.logInfo("<浏览赚>初始化当前数据");
					elapsedSeconds = 0;
					clickedIds.clear();
				}
			};
			TaskRunner.execute(new BrowseEarnTask(callback, tid));
		}
	}

	/**
	 * Expects columnInfo to be non-null; onCreate checks this before its first call.
	 */
	final void refreshTitle() {
		if (taskBean != null) {
			ChannelInfo.TaskData taskData = taskBean.columnInfo;
			titleView.setText(taskData.text);
		}
	}

}
