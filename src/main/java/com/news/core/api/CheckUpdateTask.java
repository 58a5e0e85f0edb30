/*
 * Asks AppConfig.upgradePath for version information and hands the VersionParser result to
 * callback. UpdateRequest is built with no arguments, so the task needs nothing but callback.
 * HttpUtil.doRequest reports both replies and errors to the handler here. The handler re-posts
 * each one through TaskRunner.runOnMainThread before callback is touched.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.VersionParser;
import com.news.core.api.request.UpdateRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class CheckUpdateTask extends TaskRunner.ParamTask {

    /**
     * Both handlers report into this, and each posted task calls exactly one of its two methods.
     */
    final HttpUtil.ResponseCallback callback;

    public CheckUpdateTask(HttpUtil.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.upgradePath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null from VersionParser becomes onFailure(0, ...), so onSuccess never
                        // carries a null response.
                        ServerResponse response = new VersionParser().parse(data.toString(), "更新");
                        if (response == null) callback.onFailure(0, "获取更新解析失败");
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
                // Connect and read limits are 10000 ms each, which is 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new UpdateRequest().buildParams("更新");
            }
        });
    }
}
