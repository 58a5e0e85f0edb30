/*
 * Wraps a host Activity so screen logic can live in a plain object: the host forwards lifecycle
 * and input calls in, and window, view and navigation calls go back out to it. Each instance joins
 * the shared broadcast receiver list in onCreate and leaves it in finish. onStart and onStop keep
 * a shared started-screen count that drives foreground and background broadcasts and the device
 * heartbeat. WeChat login, bind, share and mini-program requests go to the shell as intents, and
 * onReceive handles the results by starting login or bind tasks or reporting share tasks, with one
 * loading dialog per screen shown meanwhile.
 */
package com.news.core.framwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.account.WechatBindCallback;
import com.news.core.account.WechatLoginCallback;
import com.news.core.activitys.DetailNewActivity;
import com.news.core.api.BindWeChatLoader;
import com.news.core.api.WeChatLoginTask;
import com.news.core.model.TaskList.TaskItem;
import com.news.core.broad.BroadCoreManager;
import com.news.core.broad.BroadReceiver;
import com.news.core.framwork.widget.LoadingDialog;
import com.news.core.task2.TaskManager;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;
import com.news.core.util.FileUtils;
import com.news.core.util.TaskRunner;
import com.news.core.util.TaskRunner.ParamTask;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Subclasses override the empty hooks and onRefresh. The host must call onCreate, onStart, onStop
 * and finish in lifecycle order, or the receiver list and started count drift.
 */
public abstract class BaseActivity implements BroadReceiver {

	/** 宿主Activity */
	public Activity	   activity;
	/** 资源容器 */
	protected View	   contentView;

	public BaseActivity(Activity activity) {
		this.activity = activity;
	}

	public void onCreate(Bundle savedInstanceState) {
		// Panning keeps the focused input visible without resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

		// In the shown code only finish() removes this entry, so a screen destroyed without
		// finish() stays registered and keeps receiving broadcasts.
		boolean result = AppEntry.getBroadCoreManager().receivers.add(this);
		AppLog.logError("从广播数组添加：" + getClass().getCanonicalName() + " 成功:" + result);
	}

	public void onRestart() {
	}

	public void onStart() {
		BroadCoreManager receiverManager = AppEntry.getBroadCoreManager();
		// listenerCount counts started screens across all instances. Only the step from 0 to 1
		// counts as returning to the foreground, so a start while another screen is already
		// started sends nothing.
		receiverManager.listenerCount++;
		if (receiverManager.listenerCount == 1) {
			// 回到前台
			Intent broadIntent = new Intent("com.goback.front.rightnow");
			receiverManager.sendToReceivers(broadIntent);
			// 恢复心跳
			AppEntry.getDeviceManager().setHeartbeatEnabled(true);
			AppLog.logError("应用回到前台，恢复心跳");
		}
	}

	public void onResume() {
		// Closes any dialog left open by a WeChat round trip when the screen comes back. The start
		// methods set progressDismissed to false, and it becomes true only when dismissProgress
		// finds a dialog.
		TaskRunner.runOnMainThread(new ParamTask() {
			@Override
			public void doWork(Object... args) {
				if (!progressDismissed)
					dismissProgress();
			}
		});
	}

	public void onPause() {
	}

	public void onStop() {
		BroadCoreManager receiverManager = AppEntry.getBroadCoreManager();
		// The count is decremented before the check, so the stop of the last started screen is the
		// one that can reach the background branch.
		receiverManager.listenerCount--;
		if (!receiverManager.hasReceivers()) {
			// 从前台切到后台
			Intent broadIntent = new Intent("com.go.background.rightnow");
			receiverManager.sendToReceivers(broadIntent);
			// 停止心跳
			AppEntry.getDeviceManager().setHeartbeatEnabled(false);
			AppLog.logError("应用退到后台，停止心跳");
		}
	}

	/** 处理其他未被内核处理的广播 */
	public void onRefresh(Intent intent) {
	}

	public void onDestroy() {
	}

	public void onConfigurationChanged(Configuration newConfig) {
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	public boolean dispatchTouchEvent(MotionEvent event) {
		// Any touch resets the ad manager's foregroundCount to 0. Returning false reports the
		// event as not consumed.
		if (AppEntry.getAdManager().foregroundCount > 0) {
			AppEntry.getAdManager().foregroundCount = 0;
		}
		return false;
	}

	/** 收到退出广播后调用 */
	public void onExitApp() {
		finish();
	}

	/** 收到注销广播后调用 */
	public void onUserLogoutCallBack() {
		finish();
		overridePendingTransition(2);
	}

	/** 接收广播 */
	@Override
	public boolean onReceive(Intent intent) {

		// The WeChat and push actions return true. Logout, exit and all other actions return false
		// after calling their hook.
		if (intent.getAction().equals("com.news.hotheadlines.WXintent")) {
			// 被微信登录广播唤醒
			dismissProgress();
			// login 为1是微信登录 为2为微信分享
			int login = intent.getIntExtra("login", 1);
			boolean status = intent.getBooleanExtra("status", false);
			AppLog.logInfo("收到微信广播:login = " + login + " status = " + status);
			// Only a successful login-type result starts a network task. Type 1 logs in and type 2
			// binds, each with the intent's code and a callback tied to this screen; any other
			// type is ignored.
			if (login == 1 && status) {
				// 等于2为绑定微信
				int type = intent.getIntExtra("type", 0);
				String code = intent.getStringExtra("code");
				if (type == 1) {
					AppLog.logInfo("准备发起登录微信请求");
					AccountManager accountManager = AppEntry.getAccountManager();
					showProgress();
					WechatLoginCallback callback = new WechatLoginCallback(accountManager, this);
					TaskRunner.execute(new WeChatLoginTask(callback, code));
				} else if (type == 2) {
					AppLog.logInfo("准备发起绑定微信请求");
					AccountManager accountManager = AppEntry.getAccountManager();
					showProgress();
					WechatBindCallback callback = new WechatBindCallback(accountManager, this);
					TaskRunner.execute(new BindWeChatLoader(callback, code));
				}
			} else if (login == 2 && status) {
				// 分享成功 shareType等于 1是朋友圈
				int shareType = intent.getIntExtra("shareType", 0);
				TaskManager taskManager = AppEntry.getTaskManager();
				// shareScene is the value stored by the last startShare on this same instance, and
				// it is 0 if startShare never ran here.
				int shareScene = this.shareScene;
				Toast.makeText(getContext(), "分享成功", Toast.LENGTH_SHORT).show();
				// The toast is always shown. shareType 2 reports task 16 for scene 0 and task 14
				// for scene 1. shareType 1 reports task 15 for scene 0 and task 14 for scene 1.
				// Any other scene reports no task.
				if (shareType == 2 && (shareScene == 0 || shareScene == 1)) {
					long taskId = 14;
					if (shareScene == 0) {
						taskId = 16;
					} else if (shareScene == 1) {
						taskId = 14;
					}
					TaskItem shareTask = AppEntry.getTaskManager().findTask(taskId);
					// A task is reported only if it is found and its type is 1. The dialog is
					// shown on the top screen, which may not be this one.
					if (shareTask != null && shareTask.type == 1) {
						AppLog.logInfo("准备达成分享到微信的任务");
						AppEntry.getBroadCoreManager().getTopActivity().showProgress();
						taskManager.reportTaskReached(taskId);
					} else {
						AppLog.logInfo("今日已达成分享到微信的任务");
					}
				} else if (shareType == 1 && (shareScene == 0 || shareScene == 1)) {
					long taskId = 14;
					if (shareScene == 0) {
						taskId = 15;
					} else if (shareScene == 1) {
						taskId = 14;
					}
					TaskItem shareTask = AppEntry.getTaskManager().findTask(taskId);
					if (shareTask != null && shareTask.type == 1) {
						AppLog.logInfo("准备达成分享到微信朋友圈的任务");
						AppEntry.getBroadCoreManager().getTopActivity().showProgress();
						taskManager.reportTaskReached(taskId);
					} else {
						AppLog.logInfo("今日已达成分享到微信朋友圈的任务");
					}
				}
			}
			return true;

		} else if (intent.getAction().equals("com.news.hotheadlines.PUSHintent")) {
			// 被推送广播唤醒
			int type = intent.getIntExtra("type", 0);
			String url = intent.getStringExtra("url");
			AppLog.logInfo("内核收到推送消息，type = " + type + " url = " + url);

			if (type == 1) {
				AppEntry.getAccountManager();
				// Push type 1 is ignored while getMid() is 0. Otherwise the url goes into
				// detailUrl, the detail page opens with "100", and the shell is told to clear the
				// push.
				if (AccountManager.getMid() != 0L) {
					AppEntry.getAccountManager().detailUrl = url;
					AppEntry.getAccountManager().contentType = 1;
					AppEntry.startActivity(DetailNewActivity.class, "100");
					overridePendingTransition(1);
					AppEntry.getBroadCoreManager();
					BroadCoreManager.sendToShell(activity, new Intent("com.broad.core.clearpush"));
				}
			}
			return true;

		} else if (intent.getAction().equals("com.refresh.user.logout.rightnow")) {
			onUserLogoutCallBack();
		} else if (intent.getAction().equals("com.refresh.user.exit.rightnow")) {
			onExitApp();
		} else {
			onRefresh(intent);
		}
		return false;
	}

	/**
	 * Time in ms of the last accepted startWX call. It starts at 0, so the first call passes the
	 * 2000 ms check.
	 */
	private long lastWechatLoginTime;

	/** 进度条 */
	private LoadingDialog progressDialog;

	/** 进度条是否已关闭(未关闭时在onResume中关闭) */
	private boolean progressDismissed;

	/** 分享来源场景，用于选择要达成的分享任务 */
	private int shareScene;

	/** 设置界面 */
	public void setContentView(View resource) {
		this.contentView = resource;
		activity.setContentView(contentView);
	}

	/** 传入ID，返回View */
	public View findViewById(int id) {
		// setContentView must run first, because contentView is null until then.
		return contentView.findViewById(id);
	}

	/** 用插件中的布局名设置界面 */
	public void setContentView(String res) {
		// inflateLayout returns null for an unknown layout name, and that null is then passed on
		// as the content view.
		setContentView(getResource().inflateLayout(res));
	}

	/** 根据ID名取得View对象 */
	public View findViewById(String name) {
		// An unknown name resolves to id 0.
		return findViewById(getResource().getId(name));
	}

	/** 取得Intent */
	public Intent getIntent() {
		return activity.getIntent();
	}

	/** 取得Context上下文环境 */
	public Context getContext() {
		return activity;
	}

	/** 从广播数组移除并关闭界面 */
	public void finish() {
		BroadCoreManager receiverManager = AppEntry.getBroadCoreManager();
		// lastIndexOf removes only the most recent entry for this instance. If the instance is
		// absent, the log shows false and the Activity still finishes.
		int index = receiverManager.receivers.lastIndexOf(this);
		if (index >= 0) {
			receiverManager.receivers.remove(index);
		}
		AppLog.logError("从广播数组移除：" + getClass().getCanonicalName() + " 成功:" + (index >= 0));

		activity.finish();
	}

	/** 设置标题 */
	public void setTitle(String title) {
		activity.setTitle(title);
	}

	/** 设置标题对齐方式 */
	public void setTitleGravity(int gravity) {
		((TextView) activity.findViewById(android.R.id.title)).setGravity(gravity);
	}

	/**
	 * 一般情况下使用android.view.Window中的常量, 隐藏标题 :Window.FEATURE_NO_TITLE 自定义标题
	 * :Window.FEATURE_CUSTOM_TITLE
	 */
	public void requestWindowFeature(int value) {
		activity.requestWindowFeature(value);
	}

	/** 具体用法参照ActivityInfo里的常量 */
	public void setRequestedOrientation(int requestedOrientation) {
		activity.setRequestedOrientation(requestedOrientation);
	}


	/** 传入进入动画的id，退出动画为0 */
	public void overridePendingTransition(int id) {
		activity.overridePendingTransition(id, 0);
	}

	/** 取得Window */
	public Window getWindow() {
		return activity.getWindow();
	}

	/** 取得资源对象(帮助类对象) */
	public PluginResources getResource() {
		return AppEntry.getResourceManager();
	}

	/** 通过反射调用宿主Activity的stopService */
	public synchronized void stopService() {
		try {
			// getDeclaredMethod finds only a no-argument method declared on the host's own runtime
			// class, not an inherited one. setAccessible allows a private one, and each failure is
			// only printed.
			Method stopService = activity.getClass().getDeclaredMethod("stopService");
			stopService.setAccessible(true);
			stopService.invoke(activity);
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 微信登录
	 * 
	 * @param type 1代表微信登录 2代表微信绑定
	 */
	public synchronized void startWX(int type) {
		try {
			// Without network the dialog is closed, a toast is shown and nothing is sent.
			if (!AppUtils.isNetworkAvailable(getContext())) {
				dismissProgress();
				Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
				return;
			}
			long now = System.currentTimeMillis();
			// abs makes this a 2000 ms window on either side of the last accepted call. A dropped
			// call shows no dialog and does not move the timestamp.
			if (Math.abs(now - lastWechatLoginTime) <= 2000) {
				AppLog.logInfo("调用微信间隔小于1秒，忽略本次点击");
				return;
			}

			showProgress();
			// Clearing progressDismissed lets onResume close the dialog when the user comes back
			// to this screen.
			lastWechatLoginTime = now;
			progressDismissed = false;

			// 微信登录
			Intent i = new Intent("com.broad.core.wxlogin");
			// type 1代表微信登录 2代表微信绑定
			i.putExtra("type", type);
			AppEntry.getBroadCoreManager();
			BroadCoreManager.sendToShell(activity, i);

		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logException("调用微信登录失败 Exception", e);
		}
	}

	/**
	 * 微信分享
	 * 
	 * @param shareType 1是朋友圈 2是单独分享
	 * @param shareScene 分享来源场景
	 */
	public void startShare(String url, String title, String des, Bitmap bitmap, int type, int shareType, int shareScene) {

		try {
			if (!AppUtils.isNetworkAvailable(getContext())) {
				dismissProgress();
				Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
				return;
			}
			showProgress();
			// Stored before sending so that onReceive can choose the share task when the result
			// broadcast arrives.
			this.shareScene = shareScene;
			progressDismissed = false;

			Intent i = new Intent("com.broad.core.wxshare");
			i.putExtra("url", url);
			i.putExtra("title", title);
			i.putExtra("des", des);
			// The only difference from the byte[] overload is this conversion of the Bitmap to PNG
			// bytes.
			i.putExtra("bitmap", FileUtils.bitmapToPngBytes(bitmap));
			i.putExtra("type", type);
			i.putExtra("shareType", shareType);
			AppEntry.getBroadCoreManager();
			BroadCoreManager.sendToShell(activity, i);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logException("调用微信分享失败 Exception", e);
		}

	}

	/**
	 * 微信分享
	 * 
	 * @param shareType 1是朋友圈 2是单独分享
	 * @param shareScene 分享来源场景
	 */
	public void startShare(String url, String title, String des, byte[] bitmap, int type, int shareType, int shareScene) {

		try {
			if (!AppUtils.isNetworkAvailable(getContext())) {
				dismissProgress();
				Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
				return;
			}
			showProgress();
			this.shareScene = shareScene;
			progressDismissed = false;

			Intent i = new Intent("com.broad.core.wxshare");
			i.putExtra("url", url);
			i.putExtra("title", title);
			i.putExtra("des", des);
			i.putExtra("bitmap", bitmap);
			i.putExtra("type", type);
			i.putExtra("shareType", shareType);
			AppEntry.getBroadCoreManager();
			BroadCoreManager.sendToShell(activity, i);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logException("调用微信分享失败 Exception", e);
		}

	}

	/** 微信小程序模块 */
	public void startMiniprogram(String userName, String path) {
		try {
			if (!AppUtils.isNetworkAvailable(getContext())) {
				dismissProgress();
				Toast.makeText(activity, "无网络连接", Toast.LENGTH_SHORT).show();
				return;
			}
			showProgress();
			progressDismissed = false;

			Intent i = new Intent("com.broad.core.wxminiprogram");
			i.putExtra("path", path);
			i.putExtra("userName", userName);
			AppEntry.getBroadCoreManager();
			BroadCoreManager.sendToShell(activity, i);
		} catch (Exception e) {
			e.printStackTrace();
			AppLog.logException("调用微信小程序失败 Exception", e);
		}
	}

	/** 显示进度条 */
	public void showProgress() {
		// Posted to the main thread so it can be called from background callbacks. The dialog is
		// created lazily per screen, cannot be cancelled, and is not shown again if already
		// visible.
		TaskRunner.runOnMainThread(new ParamTask() {
			@Override
			public void doWork(Object... args) {
				if (progressDialog == null) {
					progressDialog = new LoadingDialog(activity);
					progressDialog.setCancelable(false);
				}
				if (!progressDialog.isShowing())
					progressDialog.show();
			}
		});

	}

	/** 关闭进度条 */
	public void dismissProgress() {
		// Nulling the dialog makes the next showProgress build a new one. progressDismissed
		// becomes true only when a dialog existed.
		TaskRunner.runOnMainThread(new ParamTask() {
			@Override
			public void doWork(Object... args) {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
					progressDismissed = true;
				}
			}
		});

	}

}
