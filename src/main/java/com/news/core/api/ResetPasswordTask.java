/*
 * Puts password, phone and validCode into a LoginRequest, has HttpUtil.doRequest send it, and
 * hands ActionResultParser's reading of the reply to callback. The hook supplies the timeouts,
 * content type and params. The response handler forwards both outcomes through
 * TaskRunner.runOnMainThread, and callback is called only from those posted tasks. Parameters
 * passed to doWork are never read.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.ActionResultParser;
import com.news.core.request.LoginRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Resets the password at AppConfig.phoneResetPwdPath using phone and validCode. The constructor
 * order is password, phone, validCode after the callback.
 */
public final class ResetPasswordTask extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    final String password;
    final String phone;
    final String validCode;

    /**
     * The argument order matches LoginRequest's in getParams. Three adjacent strings mean a swap
     * compiles without warning.
     */
    public ResetPasswordTask(HttpUtil.ResponseCallback callback, String password, String phone, String validCode) {
        this.callback = callback;
        this.password = password;
        this.phone = phone;
        this.validCode = validCode;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.phoneResetPwdPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A parse failure is signalled as code 0 with a fixed message. Otherwise
                        // the parsed response is passed on as returned.
                        ServerResponse response = new ActionResultParser().parse(data.toString(), "重置密码");
                        if (response == null) callback.onFailure(0, "重置密码解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // Network-level failures keep HttpUtil's code and text.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // Both limits are 10000 ms, which is 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                // The label string matches the one given to ActionResultParser above.
                return new LoginRequest(password, phone, validCode).buildParams("重置密码");
            }
        });
    }
}
