/*
 * Handles the reply to a verification-code request. Success is only logged; errors are logged for
 * code 0 and toasted otherwise. It dismisses no progress and changes no state.
 */
package com.news.core.account;

import android.widget.Toast;

import com.news.core.model.VersionInfo;
import com.news.core.framwork.BaseActivity;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.util.AppLog;

public final class SendCodeTask implements ResponseCallback {
    final AccountManager manager;
    final BaseActivity activity;
    
    public SendCodeTask(AccountManager manager, BaseActivity activity) {
        this.manager = manager;
        this.activity = activity;
    }
    
    @Override
    public final void onSuccess(Object data) {
        // Only the success flag, code and message of the result are used.
        VersionInfo result = (VersionInfo) data;
        if (result.success) {
            AppLog.logInfo("获取验证码成功");
        } else {
            // 0 is logged; any other code is toasted on the activity's context.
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
        int errorCode = Integer.valueOf(String.valueOf(statusCode));
        if (errorCode == 0) {
            AppLog.logError(error);
        } else {
            Toast.makeText(activity.getContext(), error, Toast.LENGTH_SHORT).show();
        }
    }
}
