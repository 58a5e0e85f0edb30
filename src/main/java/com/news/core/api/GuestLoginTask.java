/*
 * Sends a request built without any caller input: a no-argument GuestLoginRequest goes to
 * AppConfig.guestLoginPath through HttpUtil.doRequest. LoginParser then reads the reply. Both the
 * parsed result and any transport error are handed to TaskRunner.runOnMainThread, and only that
 * posted task calls callback. doWork's arguments are unused.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.LoginParser;
import com.news.core.api.request.GuestLoginRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class GuestLoginTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;

    public GuestLoginTask(HttpUtil.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.guestLoginPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null from LoginParser means the reply could not be parsed, and it is
                        // reported as code 0 with a fixed message.
                        ServerResponse response = new LoginParser().parse(data.toString(), "游客登录");
                        if (response == null) callback.onFailure(0, "游客登录解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // final parameters let this inner task capture code and msg.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // Timeouts are in milliseconds, so each limit is 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new GuestLoginRequest().buildParams("游客登录");
            }
        });
    }
}
