/*
 * Writes info and error messages to the Android log under one fixed tag, and only while
 * Config.LOG_OPEN is true.
 */
package com.news.core.utils;

import android.util.Log;

import com.news.core.Config;

/**日志输出工具*/
public class LogUtil {
	private static final String TAG = "NewsApp";
	public static void info(String msg){
		if(Config.LOG_OPEN){
			Log.i(TAG, msg);
		}
	}
	
	public static void error(String msg){
		if(Config.LOG_OPEN){
			Log.e(TAG, msg);
		}
	}
	
	public static void error(String msg,Throwable t){
		if(Config.LOG_OPEN){
			Log.e(TAG, msg,t);
		}
	}
}
