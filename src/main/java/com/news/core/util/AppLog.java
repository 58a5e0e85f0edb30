/*
 * Writes info, error and exception messages to the Android log only in debug mode, but in every
 * mode also sends each one as an explicit broadcast. The broadcast is built off the calling thread
 * through TaskRunner, and every extra is encrypted with JNITool.encryptLog.
 */
package com.news.core.util;

import android.content.ComponentName;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.jni.JNITool;

public final class AppLog {

	private static final int INFO = 0;
	private static final int ERROR = 1;
	private static final int EXCEPTION = 2;

	private static final String LOG_TAG = "NewsApp";

	public static void logInfo(String info) {
		if (AppConfig.isDebugMode()) {
			Log.i(LOG_TAG, info);
		}
		broadcastLog(INFO, info, null);
	}

	public static void logError(String error) {
		if (AppConfig.isDebugMode()) {
			Log.e(LOG_TAG, error);
		}
		broadcastLog(ERROR, error, null);
	}

	public static void logException(String error, Throwable e) {
		if (AppConfig.isDebugMode()) {
			Log.e(LOG_TAG, error, e);
		}
		// The stack trace is turned into text here, on the caller's thread, so the background task
		// only carries strings.
		broadcastLog(EXCEPTION, error, Log.getStackTraceString(e));
	}

	private static void broadcastLog(final int level, final String message,
			final String error) {
		TaskRunner.execute(new TaskRunner.ParamTask() {
			@Override
			public void doWork(Object... params) {
				Intent intent = new Intent();
				intent.setAction("M5aiu54YPpoN4Y54CBtXkNUrWLh6++Lq");
				// The level goes out as its number (0, 1 or 2) in string form; an empty or null
				// message or stack trace leaves that extra out entirely.
				intent.putExtra("GIlnsc4AaXo=", JNITool.encryptLog("" + level));
				if (!TextUtils.isEmpty(message)) {
					intent.putExtra("pAYiAhAwxk0=", JNITool.encryptLog("" + message));
				}
				if (!TextUtils.isEmpty(error)) {
					intent.putExtra("bQNHzKj5Fygj+BO4GsVUZg==", JNITool.encryptLog("" + error));
				}
				// Naming the component makes the broadcast explicit, so only that receiver class
				// in that package gets it.
				intent.setComponent(new ComponentName("com.news.logprintdemo",
						"com.news.logprintdemo.BroadListener"));
				AppEntry.getContext().sendBroadcast(intent);
			}
		});
	}

}
