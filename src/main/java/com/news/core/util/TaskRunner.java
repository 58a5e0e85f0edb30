/*
 * Runs ParamTask jobs either on a shared pool of five background threads or on the main thread,
 * through one Handler on the main Looper that is created on first use. ParamTask passes its
 * optional arguments to doWork, catches and logs any Exception thrown there, and drops its
 * arguments after running. Before doing its work, a task removes its own pending posts from the
 * main handler.
 */
package com.news.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
* 线程管理
*/
public final class TaskRunner {
    private static Handler mainHandler;
    private static ExecutorService threadPool = Executors.newFixedThreadPool(5);

    // ===========================================================
    // 在子线程运行
    // ===========================================================
    public static void execute(ParamTask e) {
        // Tasks wait in the queue while all five threads are busy.
        threadPool.submit(e);
    }

    // ===========================================================
    // 在UI线程运行
    // ===========================================================
    public static void runOnMainThread(ParamTask e) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(e);
    }

    public static void runOnMainThreadDelayed(ParamTask e, long delayed) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(e, delayed);
    }

    /**
     * Removes only main-thread posts; a task already submitted to the pool is unaffected.
     */
    public static void cancelTask(ParamTask e) {
        if (mainHandler != null) {
            mainHandler.removeCallbacks(e);
        }
    }

    public abstract static class ParamTask implements Runnable {
        private Object[] params;

        public ParamTask() {
        }

        public ParamTask(Object... param) {
            this.params = param;
        }

        @Override
        public void run() {
            try {
                if(mainHandler != null){
                    // Removing the other queued copies of this instance means a task posted twice
                    // runs once: the first dispatch cancels the second.
                    mainHandler.removeCallbacks(this);
                }
                doWork(params);
            } catch (Exception e) {
                AppLog.logException("<网络请求>线程运行错误", e);
            }
            // params is dropped after one run, so running the same instance again passes null to
            // doWork.
            params = null;
        }

        public abstract void doWork(Object... params);
    }
}
