/*
 * Runs ThreadTask objects either on a fixed pool of worker threads or on the main thread through
 * one shared Handler. Each task runs its doInBackground in a try/catch that logs failures.
 */
package com.news.core.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadLoader {
	private static ExecutorService threadPool;
	static{
		// At most five tasks run at once; further submissions wait in the pool's queue.
		threadPool = Executors.newFixedThreadPool(5);
	}
	
	public static void submit(ThreadTask task){
		threadPool.submit(task);
	}
	
	private static Handler handler;
	public static void runOnUiThread(ThreadTask task){
		if(handler == null){
			// Bound to the main looper, so posted tasks run on the UI thread whichever thread
			// posts them.
			handler = new Handler(Looper.getMainLooper());
		}
		handler.post(task);
	}
	
	public static void runOnUiThread(ThreadTask task, long time){
		if(handler == null){
			handler = new Handler(Looper.getMainLooper());
		}
		handler.postDelayed(task, time);
	}
	
	public static void remove(ThreadTask task){
		if(handler != null){
			handler.removeCallbacks(task);
		}
	}
	
	public static abstract class ThreadTask implements Runnable{
		private Object[] args;
		public ThreadTask(){
		}
		
		public ThreadTask(Object ...args){
			this.args = args;
		}

		@Override
		public void run() {
			try {
				// Cancels any other still-pending posts of this same instance, so one run clears
				// its queued repeats.
				if(handler != null){
					handler.removeCallbacks(this);
				}
				doInBackground(args);
			} catch (Exception e) {
				LogUtil.error("<网络请求>线程运行错误", e);
			}
			// Arguments are dropped after the first run, so running the same instance again passes
			// null.
			args = null;
		}
		
		public abstract void doInBackground(Object ...args) throws Exception;
	}
}
