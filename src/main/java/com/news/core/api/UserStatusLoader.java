/*
 * Queries user status from AppConfig.memberUserStatusPath and parses the reply with FreezeParser.
 * The request body comes from FreezeRequest with a constant 0, whereas WithdrawAppealLoader builds
 * the same request type from a caller-supplied value. HttpUtil.doRequest receives a GET method, a
 * timeout and header hook, and a callback. That callback posts parsing and notification through
 * TaskRunner.runOnMainThread.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.FreezeRequest;
import com.news.core.json.FreezeParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 用户状态查询API
 */
public final class UserStatusLoader extends TaskRunner.ParamTask {

    /**
     * The only state; the request itself takes no per-instance input.
     */
    final HttpUtil.ResponseCallback callback;

    public UserStatusLoader(HttpUtil.ResponseCallback cb) {
        this.callback = cb;
    }

    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.memberUserStatusPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        ServerResponse result = new FreezeParser().parse(response.toString(), "用户状态查询");
                        // A null parse result becomes onFailure with code 0.
                        if (result == null) {
                            callback.onFailure(0, "用户状态查询解析失败");
                            return;
                        }
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final int code, final String errorMsg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // HTTP failures are forwarded with their original code and message.
                        callback.onFailure(code, errorMsg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public HttpURLConnection configure(HttpURLConnection connection) {
                // Read and connect timeouts are 10000 ms each.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                // The value is always 0 here, so every status query sends the same body.
                return new FreezeRequest(0).buildParams("用户状态查询");
            }
        });
    }
}
