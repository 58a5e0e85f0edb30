/*
 * Logs in with phone and password. getParams wraps them in PhonePasswordRequest,
 * HttpUtil.doRequest sends them to AppConfig.phoneLoginPath, and LoginParser reads the reply. The
 * response handler posts both success and failure through TaskRunner.runOnMainThread, and only
 * that posted task calls callback. doWork's arguments play no part.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.LoginParser;
import com.news.core.request.PhonePasswordRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class PhoneLoginTask extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    final String password;
    final String phone;

    /**
     * The order is phone then password, matching PhonePasswordRequest. Both are strings, so
     * swapping them compiles and sends them reversed.
     */
    public PhoneLoginTask(HttpUtil.ResponseCallback callback, String phone, String password) {
        this.password = password;
        this.callback = callback;
        this.phone = phone;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.phoneLoginPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null from LoginParser becomes onFailure with code 0 and a fixed
                        // message.
                        ServerResponse response = new LoginParser().parse(data.toString(), "手机登录");
                        if (response == null) callback.onFailure(0, "手机登录解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // HttpUtil's code and msg pass through untouched, captured because they
                        // are final.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // 10000 ms gives a 10-second limit for the connect step and for the read step.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new PhonePasswordRequest(phone, password).buildParams("手机登录");
            }
        });
    }
}
