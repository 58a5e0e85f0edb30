/*
 * Loads coin bill entries from AppConfig.wholeDetailPath, with num wrapped in NumRequest as the
 * request params, and parses the reply with BillListParser. HttpUtil.doRequest calls back into a
 * handler that re-posts success or failure through TaskRunner.runOnMainThread, and only then is
 * callback invoked. The hook gives HttpUtil the connection settings and params. doWork's arguments
 * are ignored.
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

public final class UserCoinDetailTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;
    /**
     * Fixed at construction and read by getParams each time the task runs.
     */
    final int num;

    public UserCoinDetailTask(HttpUtil.ResponseCallback callback, int num) {
        this.callback = callback;
        this.num = num;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.wholeDetailPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null result becomes onFailure(0, ...), so onSuccess always carries a
                        // parsed response.
                        ServerResponse response = new BillListParser().parse(data.toString(), "查询用户全部金币明细");
                        if (response == null) callback.onFailure(0, "查询用户全部金币明细解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // code and msg are final so the anonymous task can capture them.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // 10000 ms is a 10-second limit each for reading and connecting.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                // The label string matches the one used for parsing above.
                return new NumRequest(num).buildParams("查询用户全部金币明细");
            }
        });
    }
}
