/*
 * Submits an appeal to AppConfig.cashAppealPath with an int given at construction and parses the
 * reply with FreezeParser, the same parser UserStatusLoader uses. The body is a FreezeRequest
 * built from that int. HttpUtil.doRequest receives a GET method, a hook that sets timeouts and a
 * JSON content type, and a response callback. Each branch of that callback posts a task through
 * TaskRunner.runOnMainThread, which then calls the caller's callback.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.FreezeRequest;
import com.news.core.json.FreezeParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 提现申诉API
 */
public final class WithdrawAppealLoader extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    /**
     * Sent as the FreezeRequest argument; UserStatusLoader sends 0 in the same place.
     */
    final int freeze;

    public WithdrawAppealLoader(HttpUtil.ResponseCallback cb, final int freeze) {
        this.callback = cb;
        this.freeze = freeze;
    }

    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.cashAppealPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // Parsing runs in the posted task, not in the HTTP callback itself.
                        ServerResponse result = new FreezeParser().parse(response.toString(), "提现申诉");
                        // A null parse result becomes a failure with code 0.
                        if (result == null) {
                            callback.onFailure(0, "提现申诉解析失败");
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
                        // Failure code and message from the HTTP layer are passed on unchanged.
                        callback.onFailure(code, errorMsg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public HttpURLConnection configure(HttpURLConnection connection) {
                // Read and connect timeouts are 10000 ms each.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                return new FreezeRequest(freeze).buildParams("提现申诉");
            }
        });
    }
}
