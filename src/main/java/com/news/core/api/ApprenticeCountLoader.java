/*
 * Fetches counts from AppConfig.topReportFormsPath and hands them to the caller's callback as a
 * ServerResponse. doWork passes HttpUtil.doRequest a GET method, a response callback and a request
 * hook. The hook sets timeouts and headers and supplies a JSON body built by DefaultRequest. Both
 * branches of the response callback post a task through TaskRunner.runOnMainThread, and the
 * caller's callback is touched only inside that task. A reply that PraiseCountParser turns into
 * null is reported as a failure with code 0.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.api.request.DefaultRequest;
import com.news.core.json.PraiseCountParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 徒弟数和唤醒数
 */
public final class ApprenticeCountLoader extends TaskRunner.ParamTask {

    /**
     * The caller's callback; in this class it is invoked only from tasks posted through
     * TaskRunner.runOnMainThread, never straight from the HTTP callback.
     */
    final HttpUtil.ResponseCallback callback;

    public ApprenticeCountLoader(HttpUtil.ResponseCallback cb) {
        callback = cb;
    }

    @Override
    public void doWork(Object... params) {
        // The varargs given to doWork are not read; every request uses the same path and a
        // DefaultRequest body.
        HttpUtil.doRequest(AppConfig.topReportFormsPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The label passed to the parser is the same text used in the failure
                        // message below.
                        ServerResponse result = new PraiseCountParser().parse(response.toString(), "徒弟数和唤醒数");
                        // A null parse result becomes onFailure with code 0 and the label plus a
                        // parse-failure suffix, instead of a success carrying null.
                        if (result == null) {
                            callback.onFailure(0, "徒弟数和唤醒数解析失败");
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
                // Read and connect timeouts are both 10000 ms, i.e. 10 seconds each.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                return new DefaultRequest().buildParams("徒弟数和唤醒数");
            }
        });
    }
}
