/*
 * Runs the launch screen. It shows a full-screen SplashPage, starts the ad SDK, fetches remote
 * configuration, polls until that configuration is ready and then opens MainActivity. The canCheck
 * flag links the lifecycle to the delayed tasks. onPause clears it, and any pending check, timer
 * or jump that finds it false does nothing except set it back to true, so onResume can detect a
 * step skipped in the background and restart it. adReady records that all configuration has
 * loaded, after which onResume only has to retry the jump. No network and failed loads are handled
 * by two confirm dialogs, each created on first use.
 */
package com.news.core.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.sdk.ad.SDKAdManager;
import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.account.PopupManager;
import com.news.core.ad.AdManager;
import com.news.core.download.UpdateChecker;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.news.NewsManager;
import com.news.core.ui.page.SplashPage;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.TaskRunner;

public class SplashActivity extends BaseActivity {


	private TextView skipButton;
	/**
	 * Starts false, so the first onResume takes the branch that may start the fetch.
	 */
	private boolean canCheck;
	private ConfirmDialog networkDialog;
	private ConfirmDialog loadFailDialog;
	private FrameLayout adContainer;
	private boolean adReady = false;

	public SplashActivity(final Activity activity) {
		super (activity);
		canCheck = false;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		SplashPage contentView = new SplashPage(getContext());
		setContentView(contentView);

		adContainer = (FrameLayout) findViewById(11001);
		skipButton = (TextView) findViewById(11002);
		skipButton.setVisibility(View.INVISIBLE);
		skipButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppLog.logInfo("<闪屏页> 点击跳转按钮，强行跳转主页");
				// The flag is set first because jump2Main does nothing unless canCheck is true.
				canCheck = true;
				jump2Main();
			}
		});

		SDKAdManager.init(activity);
	}

	/**
	 * 加载失败对话框
	 */
	private void showLoadFailDialog() {
		// The dialog is built once and reused; later calls only show it again. Retry reruns the
		// whole fetch, which schedules a new check.
		if (null == loadFailDialog) {
			loadFailDialog = new ConfirmDialog(getContext()).setMessage("获取数据失败").showWarnIcon();

			loadFailDialog.setButton(2, "退出", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppLog.logInfo("<闪屏页> 点击退出按钮");

					finish();
				}
			}).setButton(1, "重试", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AppLog.logInfo("<闪屏页> 点击重试按钮");

					fetchConfig();
				}
			});
		}
		loadFailDialog.show();
	}

	@Override
	public void onResume() {
		super.onResume();

		// Dialogs left over from before the pause are dismissed, so the network test below decides
		// afresh which dialog, if any, to show.
		if (null != networkDialog && networkDialog.isShowing()) {
			networkDialog.dismiss();
		}

		if (null != loadFailDialog && loadFailDialog.isShowing()) {
			loadFailDialog.dismiss();
		}

		if (AppUtils.isNetworkAvailable(getContext()) == false) {
			AppLog.logInfo("<闪屏页> 无网络，弹出提示");
			
			if (null == networkDialog) {
				networkDialog = new ConfirmDialog(getContext()).setMessage("请打开网络").showWarnIcon();

				networkDialog.setButton(2, "退出", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppLog.logInfo("<闪屏页> 点击退出按钮");

						finish();
					}
				}).setButton(1, "设置", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AppLog.logInfo("<闪屏页> 点击设置按钮");

						Intent intent = new Intent(Settings.ACTION_SETTINGS);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getContext().startActivity(intent);
					}
				});

			}
			networkDialog.show();
		} else {
			// A pending jump that ran while the screen was paused found canCheck false and set it
			// back to true. A true flag here therefore means the jump was skipped and is retried
			// now. A false flag means the jump has not run yet and will go ahead once canCheck is
			// set below.
			if (adReady) {
				if (canCheck) {
					AppLog.logInfo("<闪屏页> 应用回到前台，发现已消费过跳转且未成功，则进行跳转");
					jump2Main();
				} else {
					AppLog.logInfo("<闪屏页> 应用回到前台，未发现消费跳转，不做处理，使流程继续进行");
				}
			} else {
				// The same logic applies to a skipped check: a true flag means polling stopped
				// while the screen was paused, so it restarts with no delay.
				if (canCheck) {
					AppLog.logInfo("<闪屏页>回到前台,延迟 0 毫秒检测配置拉取状况");
					delayCheckConfig(0);
				} else {
					// The fetch starts only when the update manager is ready and has no update
					// info. canCheck is set first so the timer that fetchConfig starts is not
					// dropped.
					if (true == AppEntry.getUpdateManager().ready && null == AppEntry.getUpdateManager().updateInfo) {
						AppLog.logInfo("<闪屏页>检测为需要拉取配置");
						canCheck = true;
						fetchConfig();
					}
				}
			}
		}
		// Re-armed on every resume so tasks still pending from before the pause can run.
		canCheck = true;
	}

	private void fetchConfig() {
		AppLog.logInfo("<闪屏页> 拉取配置");

		AppEntry.getUpdateManager().checkUpdate();
		AppEntry.getPopDialogManager().fetchPopConfig();

		AppEntry.getNewsManager().fetchNews();

		AppEntry.getTaskManager().pullTaskListQuiet();
		AppEntry.getAdManager().fetchConfig();

		// The requests above are only started here; checkConfig inspects their results 3000 ms
		// later.
		delayCheckConfig(3000);
	}

	/**
	 * Schedules checkConfig on the main thread after delay ms. If canCheck is false, it schedules
	 * nothing and only re-arms the flag.
	 */
	private synchronized void delayCheckConfig(long delay) {
		if (canCheck) {
			AppLog.logInfo("<闪屏页> 启动定时器，延时 " + delay + " 毫秒后检测配置");
			TaskRunner.runOnMainThreadDelayed(new TaskRunner.ParamTask() {

				@Override
				public void doWork(Object... params) {
					checkConfig();
				}
			}, delay);
		} else {
			AppLog.logInfo("<闪屏页> delayCheckConfig 方法中 canCheck 为 false " + "，浪费本次启动延迟定时器机会");
			canCheck = true;
		}
	}

	private synchronized void checkConfig() {
		if (canCheck) {
			AppLog.logInfo("<闪屏页> 开始检测配置");

			UpdateChecker updateChecker = AppEntry.getUpdateManager();
			AdManager adManager = AppEntry.getAdManager();
			PopupManager popupManager = AppEntry.getPopDialogManager();
			NewsManager newsManager = AppEntry.getNewsManager();

			// Anything not ready means another poll in 1000 ms. For example, if the update manager
			// is ready at 3000 ms but the popup loading flag is still false, the next check comes
			// at about 4000 ms.
			if (!updateChecker.ready) {
				AppLog.logError("<闪屏页> 更新管理器未拉取完," + 1000 + "毫秒后再检测");
				delayCheckConfig(1000);
				return;
			}

			if (!popupManager.loading) {
				AppLog.logError("<闪屏页> 弹窗配置未拉取完," + 1000 + "毫秒后再检测");
				delayCheckConfig(1000);
				return;
			}

			// Failed news or ad config stops polling and shows the failure dialog, whose retry
			// starts the fetch again.
			if (!newsManager.fetchSuccess) {
				AppLog.logError("<闪屏页> 新闻配置拉取失败，弹窗提示获取数据失败");
				showLoadFailDialog();
				return;
			}

			if (!adManager.configLoaded) {
				AppLog.logError("<闪屏页> 广告管理器拉取失败，弹窗提示获取数据失败");
				showLoadFailDialog();
				return;
			}
			AppLog.logInfo("<闪屏页>所有配置拉取完成，准备进行广告流程");
			// adReady is set before the jump is posted, so a resume after a skipped jump goes
			// straight to jump2Main instead of checking again.
			adReady = true;
			AppEntry.getAdManager().pickAdConfig(1, true);
			TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
				@Override
				public void doWork(Object... params) {
					jump2Main();
				}
			});
		} else {
			AppLog.logInfo("<闪屏页> checkConfig 方法中 canCheck 为 false " + "，浪费本次检测机会");
			canCheck = true;
		}
	}

	/**
	 * Clearing canCheck first means a second call after a successful jump falls into the else
	 * branch rather than opening MainActivity twice.
	 */
	final void jump2Main() {
		if (canCheck) {
			canCheck = false;
			AppEntry.getAccountManager();
			// The start tag is reported only when the account id is non-zero.
			if (AccountManager.getMid() != 0L) {
				AppLog.logInfo("<闪屏页> 上报启动节点");
				AppEntry.hasStart = true;
				AppEntry.getStatisticsManager().reportTag("STTCN");
			}

			AppLog.logInfo("<闪屏页> 跳转主页");
			AppEntry.startActivity(MainActivity.class);
			overridePendingTransition(3);

			finish();
		} else {
			AppLog.logInfo("<闪屏页> jump2Main 方法中 canCheck 为 false " + ", 浪费本次跳转主页机会");

			canCheck = true;
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		canCheck = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Every key is consumed, back included, so keys cannot leave the splash screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}

}
