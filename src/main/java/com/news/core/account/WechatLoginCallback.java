/*
 * Handles the reply to a WeChat login. On success it runs the same post-login chain as
 * LoginCallback and AccountManager.login. A non-zero error code or status opens a dialog on the
 * top activity: exit sends the app-exit broadcast, and retry asks that activity to start WeChat
 * authorization again with argument 1.
 */
package com.news.core.account;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.news.core.AppConfig;
import com.news.core.AppEntry;
import com.news.core.model.UserInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.framwork.widget.ConfirmDialog;
import com.news.core.util.AppLog;

public final class WechatLoginCallback implements ResponseCallback {
    final AccountManager manager;
    final BaseActivity activity;
    
    public WechatLoginCallback(AccountManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        activity.dismissProgress();
        UserInfo result = (UserInfo) data;
        if (result.success) {
            // Saving first lets getMid and refreshGold below see the new user.
            manager.saveAccount(activity.getContext(), result);
            Toast.makeText(activity.getContext(), "登录成功", Toast.LENGTH_SHORT).show();
            // 发送用户id
            AccountManager.broadcastMid(activity, result.userId);

            AccountManager account = AppEntry.getAccountManager();
            // 查询用户金币
            account.refreshGold(activity);
            // 主动拉取任务列表
            AppEntry.getTaskManager().pullTaskListQuiet();
            // 获取wifi信息
            account.fetchWifiInfos();
            // 查询阅读状态
            AppEntry.getTaskManager().queryReadStatus(true);
            // 拉取阅读状态
            AppEntry.getTaskManager().pollTaskStatus();
            // 拉取师徒信息
            AppEntry.getTaskManager().loadMasterInfo(true);
            // 是否唤醒用户
            if (AccountManager.getMid() != 0) {
                // Awakening runs only when the deeplink id matches the new mid. The id is cleared
                // after any login with a non-zero mid.
                if (AccountManager.getMid() == AppConfig.deeplinkId) {
                    AppEntry.getTaskManager().awakenDisciple(AppConfig.deeplinkId);
                }
                AppConfig.deeplinkId = 0;//clear
            }
            // 发送登录广播
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.login.rightnow"));
        } else {
            // Code 0 is only logged; any other code opens the dialog.
            int errorCode = Integer.valueOf(result.code);
            if (errorCode == 0) {
                AppLog.logError(result.message);
            } else {
                // top is captured when the dialog is built, and retry calls startWX on that same
                // activity.
                BaseActivity top = AppEntry.getBroadCoreManager().getTopActivity();
                ConfirmDialog confirmDialog = new ConfirmDialog(top.getContext()).setMessage(result.message).showWarnIcon();
                confirmDialog.setButton(2, "退出", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 发送关闭应用广播
                        AppLog.logInfo("发送退出app广播");
                        AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                    }
                }).setButton(1, "重试", new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //重新调起微信授权
                        top.startWX(1);
                    }
                });
                confirmDialog.show();
            }
        }
    }

    @Override
    public final void onFailure(int statusCode, String error) {
        activity.dismissProgress();
        // statusCode is unchanged by the round trip. 0 is logged; any other value opens the same
        // exit/retry dialog.
        int errorCode = Integer.valueOf(String.valueOf(statusCode));
        if (errorCode == 0) {
            AppLog.logError(error);
        } else {
            BaseActivity top = AppEntry.getBroadCoreManager().getTopActivity();
            ConfirmDialog confirmDialog = new ConfirmDialog(top.getContext()).setMessage(error).showWarnIcon();
            confirmDialog.setButton(2, "退出", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 发送关闭应用广播
                    AppLog.logInfo("发送退出app广播");
                    AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.exit.rightnow"));
                }
            }).setButton(1, "重试", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //重新调起微信授权
                    top.startWX(1);
                }
            });
            confirmDialog.show();
        }
    }
}
