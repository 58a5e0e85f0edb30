/*
 * Fetches withdrawal records from AppConfig.cashDrawRecordsPath and parses them with
 * WithdrawRecordsParser. doWork gives HttpUtil.doRequest a GET method and a hook that sets
 * 10-second timeouts, a JSON content type and a WithdrawRecordRequest body. It also gives it a
 * response callback. Both outcomes are posted through TaskRunner.runOnMainThread, and only that
 * posted task calls the caller's callback.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.api.request.WithdrawRecordRequest;
import com.news.core.json.WithdrawRecordsParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 提现记录（金币）
 */
public final class WithdrawRecordLoader extends TaskRunner.ParamTask {

    /**
     * Set once at construction; receives the parsed records or the failure.
     */
    final HttpUtil.ResponseCallback callback;

    public WithdrawRecordLoader(final HttpUtil.ResponseCallback cb) {
        this.callback = cb;
    }

    /**
     * The params varargs are unused.
     */
    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.cashDrawRecordsPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The label passed to the parser is reused in the failure message below.
                        ServerResponse result = new WithdrawRecordsParser().parse(response.toString(), "提现记录（金币）");
                        // A null result is reported as onFailure with code 0 instead of a success
                        // carrying null.
                        if (result == null) {
                            callback.onFailure(0, "提现记录（金币）解析失败");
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
                        // HTTP failures keep their original code and message.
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
                // The body takes no per-instance input, so every call sends the same parameters.
                return new WithdrawRecordRequest().buildParams("提现记录（金币）");
            }
        });
    }
}
