/*
 * Runs Task objects on a shared pool of five threads, either at once or after a one-second delay,
 * and posts tasks to the main thread. The main-thread Handler is created lazily by the first
 * delayed or main-thread post.
 */
package com.news.core.support;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtil {

    private static ExecutorService executor = Executors.newFixedThreadPool(5);

    private static Handler mainHandler;

    public static abstract class Task implements Runnable {
        private Object[] params;

        public abstract void runTask();

        /**
         * Cancels any still-pending main-thread post of this same task before running it.
         * Exceptions from runTask are logged, not rethrown, while Errors still propagate.
         */
        @Override
        public void run() {
            try {
                if (mainHandler != null)
                    mainHandler.removeCallbacks(this);
                runTask();
            } catch (Exception e) {
                NewsLog.logException("<网络请求>线程运行错误", e);
            }
            params = null;
        }
    }

    public static void execute(Task task) {
        executor.submit(task);
    }

    /**
     * The wrapper runs on the main thread after 1000 ms and only then submits the real task to the
     * pool.
     */
    public static void executeDelayed(final Task task) {
        Task delayTask = new Task() {
            @Override
            public void runTask() {
                execute(task);
            }
        };
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(delayTask, 1000L);
    }

    public static void postToMain(Task task) {
        if (mainHandler == null)
            mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.post(task);
    }
}
