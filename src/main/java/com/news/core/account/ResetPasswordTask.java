/*
 * Handles the reply to a password-change request: success toasts and broadcasts the
 * modify-password refresh, and errors are logged for code 0 and toasted otherwise. The account is
 * not changed.
 */
package com.news.core.account;

import android.content.Intent;
import android.widget.Toast;

import com.news.core.AppEntry;
import com.news.core.model.ShareConfig;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.util.AppLog;

public final class ResetPasswordTask implements ResponseCallback {
    final AccountManager manager;
    final BaseActivity activity;

    public ResetPasswordTask(AccountManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object data) {
        activity.dismissProgress();
        // Only the success flag, code and message of the result are read.
        ShareConfig result = (ShareConfig) data;
        if (result.success) {
            Toast.makeText(activity.getContext(), "修改密码成功", Toast.LENGTH_SHORT).show();
            AppEntry.getBroadCoreManager().sendToReceivers(new Intent("com.refresh.user.modify.pwd.rightnow"));
        } else {
            // 0 is logged only; other codes are shown to the user.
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
        // The status round trip keeps its value. 0 is logged; any other status is toasted.
        int errorCode = Integer.valueOf(String.valueOf(statusCode));
        if (errorCode == 0) {
            AppLog.logError(error);
        } else {
            Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
