/*
 * Sends a request to AppConfig.topRouseApperMotionPath carrying an id given at construction, and
 * parses the reply with SubmitResultParser. HttpUtil.doRequest gets a GET method and a hook that
 * sets timeouts, a JSON content type and an AppmidRequest body. It also gets a callback whose
 * branches post tasks through TaskRunner.runOnMainThread before the caller's callback runs. One
 * loader instance always sends the same id.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.AppmidRequest;
import com.news.core.json.SubmitResultParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 唤醒徒弟
 */
public final class WakeApprenticeLoader extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    /**
     * Fixed per instance and placed in the body by getParams.
     */
    final long appmid;

    public WakeApprenticeLoader(HttpUtil.ResponseCallback cb, final long mid) {
        callback = cb;
        appmid = mid;
    }

    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.topRouseApperMotionPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The reply is parsed inside the posted task, just before notification.
                        ServerResponse result = new SubmitResultParser().parse(response.toString(), "唤醒徒弟");
                        // A null result is reported as onFailure with code 0 and the label plus a
                        // parse-failure suffix.
                        if (result == null) {
                            callback.onFailure(0, "唤醒徒弟解析失败");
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
                // Builds the body from the stored id each time the hook asks for parameters.
                return new AppmidRequest(appmid).buildParams("唤醒徒弟");
            }
        });
    }
}
