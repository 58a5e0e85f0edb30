/*
 * Counts seconds toward a red-packet reward and claims it once 60 counted ticks have passed.
 * RedPacketTimerTask posts one of these to the main thread for each timer tick. Each run reads the
 * owning activity's resumed flag and task id, and the shared counter on the account manager.
 */
package com.news.core.activitys;

import com.news.core.AppEntry;
import com.news.core.account.AccountManager;
import com.news.core.model.TaskList;
import com.news.core.util.AppLog;
import com.news.core.util.TaskRunner;

final class CounterTask extends TaskRunner.ParamTask {

	 CounterTask(RedPacketTimerTask timerTask) {
	        super();
	        task = timerTask;
	    }

	    @Override
	    public final void doWork(Object args[]) {
	        // A tick is not counted while the page is paused or the task manager is not in a ready
	        // state, so time spent in the background earns nothing.
	        if (!task.activity.resumed)
	        {
	            return;
	        }
	        if (!AppEntry.getTaskManager().taskPulled || !AppEntry.getTaskManager().idle)
	        {
	            return;
	        }
	        TaskList.TaskItem taskItem = AppEntry.getTaskManager().findTask(task.activity.taskId);
	        // A missing task, or one whose type is no longer 1, means there is nothing left to
	        // count toward.
	        if (taskItem == null || taskItem.type != 1)
	        {
	            AppLog.logInfo("\u7EA2\u5305\u798F\u5229\u4EFB\u52A1\u72B6\u6001\u4E3A\u5DF2\u5B8C\u6210");
	            return;
	        }
	        // A counter still at 60 or more is wrapped to -1 so the increment below restarts it at
	        // 0. For example, 59 becomes 60 and claims; on the next tick 60 resets to -1, then
	        // becomes 0.
	        if (AppEntry.getAccountManager().counter >= 60)
	        {
	            AppLog.logInfo("\u91CD\u7F6E\u798F\u5229\u7EA2\u5305\u4EFB\u52A1\u8BA1\u6570");
	            AppEntry.getAccountManager().counter = -1;
	        }
	        AccountManager accountmanager = AppEntry.getAccountManager();
	        accountmanager.counter = 1 + accountmanager.counter;
	        AppLog.logInfo((new StringBuilder("\u7EA2\u5305\u4EFB\u52A1\u8BA1\u6570:")).append(AppEntry.getAccountManager().counter).toString());
	        // The claim fires on the tick that brings the counter to 60.
	        if (AppEntry.getAccountManager().counter >= 60)
	        {
	            AppLog.logInfo("\u8BF7\u6C42\u7EA2\u5305\u798F\u5229\u5956\u52B1");
	            AppEntry.getTaskManager().finishTask(task.activity.taskId, true);
	        }
	    }

	    final RedPacketTimerTask task;
	
}
