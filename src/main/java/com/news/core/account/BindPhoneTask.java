/*
 * Handles the reply to a phone-binding request. On success it stores the returned phone, saves the
 * account, then finishes task 8 through TaskManager and moves task 9 from type 1 to type 2.
 * Finally it broadcasts the bind refresh. Errors are logged for code 0 and toasted otherwise.
 */
package com.news.core.account;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.model.CodeInfo;
import com.news.core.model.TaskList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.task2.TaskManager;
import com.news.core.util.AppLog;

public final class BindPhoneTask implements ResponseCallback {
    final AccountManager manager;
    final BaseActivity activity;
    
    public BindPhoneTask(AccountManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(Object data) {
        activity.dismissProgress();
        CodeInfo result = (CodeInfo) data;
        if (result.success) {
            // code2 carries the bound phone. saveAccount re-encrypts and stores the whole account
            // with it.
            manager.account.phone = result.code2;
            manager.saveAccount(activity.getContext(), manager.account);
            Toast.makeText(activity.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
            // 更新绑定相关任务状态
            TaskManager taskManager = AppEntry.getTaskManager();
            // Task 8 is finished only while it is still type 1, so a repeated bind does not finish
            // it twice.
            TaskList.TaskItem task = taskManager.findTask(8L);
            if (task != null && task.type == 1) {
                taskManager.finishTask(task.id, true);
            }
            taskManager = AppEntry.getTaskManager();
            // The phone was just set, so task 9 is updated unless code2 came back empty.
            if (!TextUtils.isEmpty(AppEntry.getAccountManager().account.phone)) {
                TaskList.TaskItem phoneTask = taskManager.findTask(9L);
                if (phoneTask != null && phoneTask.type == 1) {
                    phoneTask.type = 2;
                }
            }
            // 发送广播
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.bind.rightnow"));
        } else {
            // Code 0 is only logged; any other code is toasted.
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
        int errorCode = Integer.valueOf(String.valueOf(statusCode));
        if (errorCode == 0) {
            AppLog.logError(error);
        } else {
            Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
