/*
 * Handles the reply to an apprentice-binding request. On success it stores the returned master id
 * on the account, saves the account and broadcasts a refresh. If the master id is positive, it
 * also moves task 10 from type 1 to type 2. Errors go to the log when their code is 0 and to a
 * toast otherwise.
 */
package com.news.core.account;

import android.content.Intent;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.model.TaskList;
import com.news.core.model.TimeInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.task2.TaskManager;
import com.news.core.util.AppLog;

public final class ApprenticeBindCallback implements ResponseCallback {
    /**
     * manager supplies the account to update and save. activity supplies the context and the
     * progress indicator that both paths dismiss.
     */
    final AccountManager manager;
    final BaseActivity activity;
    
    public ApprenticeBindCallback(AccountManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(Object data) {
        activity.dismissProgress();
        TimeInfo result = (TimeInfo) data;
        if (result.success) {
            // Saving re-stores the changed object, so saveAccount also reports again and makes
            // sure the time receiver is registered.
            manager.account.master = result.time;
            manager.saveAccount(activity.getContext(), manager.account);
            Toast.makeText(activity.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
            // 拜师任务
            TaskManager taskManager = AppEntry.getTaskManager();
            // A master id of 0 or below leaves task 10 untouched. Only a type 1 task is moved to
            // 2, so a repeated bind changes nothing further.
            if (AppEntry.getAccountManager().account.master > 0L) {
                TaskList.TaskItem task = taskManager.findTask(10L);
                if (task != null && task.type == 1) {
                    task.type = 2;
                }
            }
            
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.apprentice.rightnow"));
        } else {
            // The code is parsed as an integer. 0 is only logged; any other value is shown to the
            // user.
            int errorCode = Integer.valueOf(result.code);
            if (errorCode == 0) {
                AppLog.logError(result.message);
            } else {
                Toast.makeText(activity.getContext(), result.message, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    @Override
    public final void onFailure(int statusCode, String error) {
        activity.dismissProgress();
        // The status is turned into a string and back, so it is unchanged. 0 is only logged; any
        // other status is toasted.
        int errorCode = Integer.valueOf(String.valueOf(statusCode));
        if (errorCode == 0) {
            AppLog.logError(error);
        } else {
            Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
