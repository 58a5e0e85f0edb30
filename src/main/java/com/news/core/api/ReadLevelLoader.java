/*
 * Requests reading-level information from AppConfig.readRankInfoPath and parses it with
 * LevelInfoParser. doWork supplies HttpUtil.doRequest with a GET method, a hook and a response
 * callback. The hook sets timeouts and a JSON content type, and builds the body from
 * ReadLevelRequest. Success and failure are each handed to a task posted through
 * TaskRunner.runOnMainThread, which is the only place the caller's callback is called.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.api.request.ReadLevelRequest;
import com.news.core.json.LevelInfoParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 请求阅读等级
 */
public final class ReadLevelLoader extends TaskRunner.ParamTask {

    /**
     * Receives either the parsed ServerResponse or a code and message.
     */
    final HttpUtil.ResponseCallback callback;

    public ReadLevelLoader(HttpUtil.ResponseCallback cb) {
        this.callback = cb;
    }

    @Override
    public void doWork(Object... params) {
        // The varargs given to doWork are not read.
        HttpUtil.doRequest(AppConfig.readRankInfoPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // Parsing happens inside the posted task, so a slow parse delays the
                        // caller's notification by the same amount.
                        ServerResponse result = new LevelInfoParser().parse(response.toString(), "请求阅读等级");
                        // A null parse result is reported as a failure with code 0 and the label
                        // plus a parse-failure suffix.
                        if (result == null) {
                            callback.onFailure(0, "请求阅读等级解析失败");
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
                        callback.onFailure(code, errorMsg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public HttpURLConnection configure(HttpURLConnection connection) {
                // Both timeouts are 10000 ms, i.e. 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                return new ReadLevelRequest().buildParams("请求阅读等级");
            }
        });
    }
}
