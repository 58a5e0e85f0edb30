/*
 * Timer-thread callback that moves each tick to the main thread by posting a CounterTask, which
 * then does the counting.
 */
package com.news.core.activitys;

import com.news.core.util.TaskRunner;

import java.util.TimerTask;

final class RedPacketTimerTask extends TimerTask {
	 RedPacketTimerTask(WifiAdActivity owner) {
		 super();
	        activity = owner;
	    }

	    @Override
	    public final void run() {

	        TaskRunner.runOnMainThread(new CounterTask(this));
	    }

	    final WifiAdActivity activity;
}
