/*
 * Queries coin bill entries at AppConfig.changeDetailPath with num wrapped in NumRequest, and
 * parses the reply with BillListParser. HttpUtil.doRequest reports to a handler that re-posts each
 * outcome through TaskRunner.runOnMainThread, and only then is callback invoked. The hook supplies
 * the connection settings and the params. doWork's arguments are ignored.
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

public final class ZeroCoinDetailTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;
    /**
     * Set once in the constructor and read by getParams on every run.
     */
    final int num;

    public ZeroCoinDetailTask(HttpUtil.ResponseCallback callback, int num) {
        this.callback = callback;
        this.num = num;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.changeDetailPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null parse result is turned into onFailure with code 0, so onSuccess
                        // never carries null.
                        ServerResponse response = new BillListParser().parse(data.toString(), "查询零钱金币明细");
                        if (response == null) callback.onFailure(0, "查询零钱金币明细解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // The final parameters let this task capture HttpUtil's code and msg and
                        // pass them on as they are.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // 10000 ms gives a 10-second limit for connecting and another for reading.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                // The label string matches the one given to BillListParser above.
                return new NumRequest(num).buildParams("查询零钱金币明细");
            }
        });
    }
}
