/*
 * Sends a single phone number through HttpUtil.doRequest and reports whether StatusResultParser
 * could read the reply. The request hook supplies the timeouts, a JSON content type and the params
 * from PhoneRequest. The response handler moves both outcomes onto TaskRunner.runOnMainThread
 * before callback runs. Each doWork call makes its own doRequest call.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.StatusResultParser;
import com.news.core.request.PhoneRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Asks AppConfig.phoneValidateCodePath to issue a verification code for phone. The constructor takes
 * the callback first and the phone second.
 */
public final class GetVerifyCodeTask extends TaskRunner.ParamTask {
    /**
     * Read by getParams with no check here, so an empty or null phone reaches PhoneRequest as it
     * is.
     */
    final String phone;
    final HttpUtil.ResponseCallback callback;

    public GetVerifyCodeTask(HttpUtil.ResponseCallback callback, String phone) {
        this.callback = callback;
        this.phone = phone;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.phoneValidateCodePath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // When parsing yields null, the caller gets onFailure(0, ...) with a fixed
                        // message rather than a null response.
                        ServerResponse response = new StatusResultParser().parse(data.toString(), "获取验证码");
                        if (response == null) callback.onFailure(0, "获取验证码解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // The final parameters code and msg are what let this inner task capture
                        // them.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // The read and connect limits are 10000 ms each, which is 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new PhoneRequest(phone).buildParams("获取验证码");
            }
        });
    }
}
