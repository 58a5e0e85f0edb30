/*
 * Exchanges code for a login by wrapping it in CodeRequest and sending it to AppConfig.wxLoginPath
 * via HttpUtil.doRequest, then parses the reply with LoginParser. The response handler re-posts
 * both outcomes through TaskRunner.runOnMainThread before callback runs. The hook supplies the
 * timeouts, content type and params. doWork's arguments are not read.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.LoginParser;
import com.news.core.request.CodeRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class WeChatLoginTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;
    /**
     * Shares its name with the int parameter of the inner onFailure, where that parameter hides
     * this field.
     */
    final String code;

    public WeChatLoginTask(HttpUtil.ResponseCallback callback, String code) {
        this.callback = callback;
        this.code = code;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.wxLoginPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null from LoginParser is reported as code 0 with a fixed message.
                        ServerResponse response = new LoginParser().parse(data.toString(), "微信登录");
                        if (response == null) callback.onFailure(0, "微信登录解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // Here code is onFailure's int parameter, not the String field, so the
                        // error code from HttpUtil is what callback receives.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // 10000 ms each, giving a 10-second limit on connecting and on reading.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                // This code is the String field, since the int parameter of that name is not in
                // scope here.
                return new CodeRequest(code).buildParams("微信登录");
            }
        });
    }
}
