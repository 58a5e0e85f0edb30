/*
 * Handles the reply to a WeChat-binding request. On success it copies four result fields onto the
 * account and saves it, then updates tasks 8 and 9 the same way BindPhoneTask does. Last it sends
 * the bind refresh broadcast. Errors are logged for code 0 and toasted otherwise.
 */
package com.news.core.account;

import android.text.TextUtils;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.model.ShareInfo;
import com.news.core.model.TaskList;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.task2.TaskManager;
import com.news.core.util.AppLog;
import android.content.Intent;

public final class WechatBindCallback implements ResponseCallback {
    final AccountManager manager;
    final BaseActivity activity;
    
    public WechatBindCallback(AccountManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(Object data) {
        activity.dismissProgress();
        ShareInfo result = (ShareInfo) data;
        if (result.success) {
            // ShareInfo's title, desc, url and icon fill the wechat, headImg, loginCode and
            // inviteCode fields. loginCode is what AccountManager.getNickname returns.
            manager.account.wechat = result.title;
            manager.account.headImg = result.desc;
            manager.account.loginCode = result.url;
            manager.account.inviteCode = result.icon;
            manager.saveAccount(activity.getContext(), manager.account);
            Toast.makeText(activity.getContext(), "绑定成功", Toast.LENGTH_SHORT).show();
            // 更新绑定相关任务状态
            TaskManager taskManager = AppEntry.getTaskManager();
            // Finishes task 8 only while it is still type 1.
            TaskList.TaskItem task = taskManager.findTask(8L);
            if (task != null && task.type == 1) {
                taskManager.finishTask(task.id, true);
            }
            taskManager = AppEntry.getTaskManager();
            // This tests the phone already on the account, not anything from this result, so task
            // 9 moves to type 2 only if a phone was bound earlier.
            if (!TextUtils.isEmpty(AppEntry.getAccountManager().account.phone)) {
                TaskList.TaskItem phoneTask = taskManager.findTask(9L);
                if (phoneTask != null && phoneTask.type == 1) {
                    phoneTask.type = 2;
                }
            }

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
