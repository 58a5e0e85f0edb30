/*
 * Tracks open screens in receivers and started ones in listenerCount, which other code such as the
 * search task's timer reads as the foreground test. Intents from outside go to screens newest
 * first, and the list order also decides which screen counts as top.
 */
package com.news.core.broad;

import android.content.Context;
import android.content.Intent;

import com.news.core.activitys.MainActivity;
import com.news.core.framwork.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 内核广播管理器：壳工程通过sendToReceivers把广播交给内核，内核通过sendToShell发广播给壳工程。
 */
public class BroadCoreManager {

	/** 打开中的界面，按打开顺序 */
	public List<BaseActivity> receivers = new ArrayList<BaseActivity>();
	/** 已启动(onStart)的界面数 */
	public int listenerCount;
	/** 缓存的广播 */
	public List<Intent> cache = new ArrayList<Intent>();

	/** 应用是否在前台 */
	public boolean hasReceivers() {
		return listenerCount > 0;
	}

	/** 把广播从最上层起分发给界面，有界面处理(微信、推送)后停止 */
	public void sendToReceivers(Intent intent) {
		// A receiver may finish() while handling the intent, so iterate over a copy.
		List<BaseActivity> copy = new ArrayList<BaseActivity>(receivers);
		// Walks from the last added screen to the first, so the top screen sees the intent first
		// and the walk stops at the first one that returns true.
		for (int i = copy.size() - 1; i >= 0; i--) {
			if (copy.get(i).onReceive(intent)) {
				break;
			}
		}
	}

	/** 发广播给壳工程 */
	public static void sendToShell(Context context, Intent intent) {
		context.sendBroadcast(intent);
	}

	/** 最上层的界面 */
	public BaseActivity getTopActivity() {
		if (receivers.isEmpty()) {
			return null;
		}
		// The last element is the most recently added screen.
		return receivers.get(receivers.size() - 1);
	}

	/** 主界面 */
	public MainActivity getMainActivity() {
		// Returns the first MainActivity in list order, or null when none is open.
		for (BaseActivity receiver : receivers) {
			if (receiver instanceof MainActivity) {
				return (MainActivity) receiver;
			}
		}
		return null;
	}
}
