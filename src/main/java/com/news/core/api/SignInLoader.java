/*
 * Sends a sign-in request to AppConfig.levelSignPath and parses the reply with SignInParser.
 * doWork passes HttpUtil.doRequest a GET method and a hook supplying 10-second timeouts, a JSON
 * content type and a DefaultRequest body. It also passes a response callback whose branches post
 * tasks through TaskRunner.runOnMainThread. The caller's callback is called only inside those
 * tasks.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.api.request.DefaultRequest;
import com.news.core.json.SignInParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 请求签到
 */
public final class SignInLoader extends TaskRunner.ParamTask {

    /**
     * Given at construction; receives the parsed result or the failure.
     */
    final HttpUtil.ResponseCallback callback;

    public SignInLoader(final HttpUtil.ResponseCallback cb) {
        this.callback = cb;
    }

    @Override
    public void doWork(Object... params) {
        // Each call to doWork issues a new request; the varargs are not read.
        HttpUtil.doRequest(AppConfig.levelSignPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The label here is the same text used for the request body and the
                        // failure message.
                        ServerResponse result = new SignInParser().parse(response.toString(), "请求签到");
                        // A null result is reported as a failure with code 0 rather than
                        // forwarded.
                        if (result == null) {
                            callback.onFailure(0, "请求签到解析失败");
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
                        // The HTTP layer's failure code and message are passed on unchanged.
                        callback.onFailure(code, errorMsg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public HttpURLConnection configure(HttpURLConnection connection) {
                // Both timeouts are 10000 ms.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                return new DefaultRequest().buildParams("请求签到");
            }
        });
    }
}
