/*
 * Fetches popup configuration from AppConfig.imgConfigPath, placing an image token given at
 * construction in the body via ImageTokenRequest. HttpUtil.doRequest receives a GET method, a hook
 * that sets 10-second timeouts and a JSON content type, and a callback. Both callback branches
 * post a task through TaskRunner.runOnMainThread. There the reply is parsed by ResourceInfoParser
 * and the caller's callback is notified.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.ImageTokenRequest;
import com.news.core.json.ResourceInfoParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 请求弹窗配置
 */
public final class PopupConfigLoader extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    /**
     * Read by getParams when the hook asks for the body, so the value from construction is what
     * gets sent.
     */
    final String imgToken;

    public PopupConfigLoader(HttpUtil.ResponseCallback cb, final String token) {
        this.callback = cb;
        this.imgToken = token;
    }

    /**
     * The params are ignored; only imgToken varies the request.
     */
    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.imgConfigPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The parser label and the failure message use the same text as getParams
                        // below.
                        ServerResponse result = new ResourceInfoParser().parse(response.toString(), "弹窗配置");
                        // A null result becomes onFailure with code 0 instead of a success
                        // carrying null.
                        if (result == null) {
                            callback.onFailure(0, "弹窗配置解析失败");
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
                        // Network-level failures pass through with the HTTP layer's own code and
                        // message.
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
                return new ImageTokenRequest(imgToken).buildParams("弹窗配置");
            }
        });
    }
}
