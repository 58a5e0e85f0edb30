/*
 * Requests a ranking list from AppConfig.topContributePath and delivers it parsed by
 * RankListParser. The HTTP layer gets a GET method and a hook that sets 10-second timeouts, a JSON
 * content type and a body from ApprenticeRankRequest. It also gets a callback whose success and
 * failure branches each post a task through TaskRunner.runOnMainThread. Only inside that posted
 * task is the reply parsed and the caller's callback invoked.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.api.request.ApprenticeRankRequest;
import com.news.core.json.RankListParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 徒弟排行榜
 */
public final class ApprenticeRankLoader extends TaskRunner.ParamTask {

    /**
     * Supplied once at construction; all results and errors for this loader go here.
     */
    final HttpUtil.ResponseCallback callback;

    public ApprenticeRankLoader(HttpUtil.ResponseCallback cb) {
        callback = cb;
    }

    @Override
    public void doWork(Object... params) {
        // The parameters passed to doWork are not read; the request depends only on the fixed path
        // and ApprenticeRankRequest.
        HttpUtil.doRequest(AppConfig.topContributePath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // response.toString() is parsed inside the posted task, so parsing runs
                        // where the caller is notified.
                        ServerResponse result = new RankListParser().parse(response.toString(), "徒弟排行榜");
                        // A null parse result is turned into onFailure with code 0 rather than
                        // passed on.
                        if (result == null) {
                            callback.onFailure(0, "徒弟排行榜解析失败");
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
                        // HTTP failures keep their original code and message; only the hop through
                        // runOnMainThread is added.
                        callback.onFailure(code, errorMsg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public HttpURLConnection configure(HttpURLConnection connection) {
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                return new ApprenticeRankRequest().buildParams("徒弟排行榜");
            }
        });
    }
}
