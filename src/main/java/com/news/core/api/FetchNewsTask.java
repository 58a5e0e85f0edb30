/*
 * Requests data from AppConfig.configPath with params from a no-argument NewsListRequest and
 * parses the reply with AdListParser. HttpUtil.doRequest gets a hook that configures the
 * connection and supplies those params. It also gets a handler that forwards both outcomes through
 * TaskRunner.runOnMainThread to callback. doWork ignores its arguments.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.AdListParser;
import com.news.core.api.request.NewsListRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class FetchNewsTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;

    public FetchNewsTask(HttpUtil.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.configPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // The parser receives data's toString form. A null result is reported as
                        // failure code 0 with a fixed message.
                        ServerResponse response = new AdListParser().parse(data.toString(), "拉取新闻");
                        if (response == null) callback.onFailure(0, "获取新闻解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // Transport errors keep HttpUtil's code and message unchanged, while parse
                        // failures in onSuccess use code 0 instead.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // 10000 ms means a 10-second limit for connecting and another for reading.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new NewsListRequest().buildParams("拉取新闻");
            }
        });
    }
}
