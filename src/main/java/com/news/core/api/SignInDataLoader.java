/*
 * Fetches sign-in data from AppConfig.levelSignListPath and parses it with SignInParser, the same
 * parser SignInLoader uses for its own path. HttpUtil.doRequest gets a GET method and a hook that
 * sets timeouts, a JSON content type and a DefaultRequest body. It also gets a response callback
 * that posts each outcome through TaskRunner.runOnMainThread before the caller's callback is
 * called.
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
 * 请求签到数据
 */
public final class SignInDataLoader extends TaskRunner.ParamTask {

    /**
     * Set once; every outcome of doWork is delivered here.
     */
    final HttpUtil.ResponseCallback callback;

    public SignInDataLoader(HttpUtil.ResponseCallback cb) {
        this.callback = cb;
    }

    @Override
    public void doWork(Object... params) {
        // Only the path separates this request from SignInLoader's; body builder and parser are
        // the same.
        HttpUtil.doRequest(AppConfig.levelSignListPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        ServerResponse result = new SignInParser().parse(response.toString(), "请求签到数据");
                        // A null parse result becomes onFailure with code 0.
                        if (result == null) {
                            callback.onFailure(0, "请求签到数据解析失败");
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
                        // HTTP failures keep their code and message.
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
                return new DefaultRequest().buildParams("请求签到数据");
            }
        });
    }
}
