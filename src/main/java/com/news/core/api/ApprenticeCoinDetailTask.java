/*
 * Fetches coin bill entries from AppConfig.apprenticeContributeDetailPath and delivers the parsed
 * result to callback. doWork gives HttpUtil.doRequest a response handler and a request hook. The
 * hook configures the connection and builds the request JSON from num. The handler re-posts each
 * outcome through TaskRunner.runOnMainThread before callback is called. Arguments given to doWork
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

public final class ApprenticeCoinDetailTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;
    /**
     * Passed to NumRequest on every doWork call and fixed after construction, so running the task
     * again sends the same num.
     */
    final int num;

    public ApprenticeCoinDetailTask(HttpUtil.ResponseCallback callback, int num) {
        this.callback = callback;
        this.num = num;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.apprenticeContributeDetailPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null parse result is turned into onFailure with code 0, so
                        // callback.onSuccess never receives null.
                        ServerResponse response = new BillListParser().parse(data.toString(), "查询师徒金币明细");
                        if (response == null) callback.onFailure(0, "查询师徒金币明细解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // Timeouts are in milliseconds, so 10000 sets a 10-second limit.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                // This label string matches the one given to BillListParser above.
                return new NumRequest(num).buildParams("查询师徒金币明细");
            }
        });
    }
}
