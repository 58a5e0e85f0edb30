/*
 * Retrieves coin bill entries from AppConfig.lookDetailPath for the num given at construction,
 * using NumRequest for the params and BillListParser for the reply. The request hook sets the
 * timeouts and content type. The response handler forwards both outcomes through
 * TaskRunner.runOnMainThread, so callback is reached only from those posted tasks. Anything passed
 * to doWork is unused.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.BillListParser;
import com.news.core.request.NumRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class WatchEarnCoinDetailTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;
    /**
     * The value handed to NumRequest in getParams; the same num is sent every time the task runs.
     */
    final int num;

    public WatchEarnCoinDetailTask(HttpUtil.ResponseCallback callback, int num) {
        this.callback = callback;
        this.num = num;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.lookDetailPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null parse is mapped to onFailure with code 0 and a fixed message
                        // rather than delivered as success.
                        ServerResponse response = new BillListParser().parse(data.toString(), "查询看看赚金币明细");
                        if (response == null) callback.onFailure(0, "查询看看赚金币明细解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // HttpUtil's own code and message reach callback unchanged.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // Values are milliseconds, so each timeout is 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new NumRequest(num).buildParams("查询看看赚金币明细");
            }
        });
    }
}
