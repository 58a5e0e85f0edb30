/*
 * Loads one page of a list from AppConfig.topRoseApperListPath, with the page number fixed when
 * the loader is built. doWork hands HttpUtil.doRequest a GET method, a response callback and a
 * hook. The hook's getParams builds the JSON body from PageRequest(pageNum). Replies are parsed by
 * InviteParser inside a task posted through TaskRunner.runOnMainThread and then forwarded to the
 * caller's callback. To fetch another page, a new loader is built with a different page value.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.PageRequest;
import com.news.core.json.InviteParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 徒弟唤醒表
 */
public final class ApprenticeWakeTableLoader extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    /**
     * Fixed per instance and read by getParams when the hook asks for the body; a loader built
     * with page 2 always sends PageRequest(2).
     */
    final int pageNum;

    public ApprenticeWakeTableLoader(HttpUtil.ResponseCallback cb, final int page) {
        callback = cb;
        pageNum = page;
    }

    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.topRoseApperListPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The parser label matches the text used in getParams and in the failure
                        // message.
                        ServerResponse result = new InviteParser().parse(response.toString(), "徒弟唤醒表");
                        // A null result from InviteParser becomes a failure with code 0 and the
                        // label plus a parse-failure suffix.
                        if (result == null) {
                            callback.onFailure(0, "徒弟唤醒表解析失败");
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
                        // Failure code and message from the HTTP layer are forwarded unchanged.
                        callback.onFailure(code, errorMsg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public HttpURLConnection configure(HttpURLConnection connection) {
                // Read and connect timeouts are 10000 ms, 10 seconds each.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                return new PageRequest(pageNum).buildParams("徒弟唤醒表");
            }
        });
    }
}
