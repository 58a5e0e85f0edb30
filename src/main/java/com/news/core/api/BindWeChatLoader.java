/*
 * Sends a binding request to AppConfig.wxBindingPath carrying a code given at construction, and
 * parses the reply with UserInfoParser. HttpUtil.doRequest receives a GET method and a hook that
 * supplies timeouts, a JSON content type and a VerifyCodeRequest body. It also receives a callback
 * whose branches post tasks through TaskRunner.runOnMainThread before calling the caller's
 * callback. A reply that parses to null is reported as a failure with code 0.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.VerifyCodeRequest;
import com.news.core.json.UserInfoParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 微信绑定
 */
public final class BindWeChatLoader extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    /**
     * Sent in the body through VerifyCodeRequest; inside the inner onFailure the int parameter
     * named code shadows it.
     */
    final String code;

    public BindWeChatLoader(HttpUtil.ResponseCallback cb, final String code) {
        this.callback = cb;
        this.code = code;
    }

    @Override
    public void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.wxBindingPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        // The reply is parsed inside the posted task, just before the caller is
                        // notified.
                        ServerResponse result = new UserInfoParser().parse(response.toString(), "微信绑定");
                        if (result == null) {
                            callback.onFailure(0, "微信绑定解析失败");
                            return;
                        }
                        callback.onSuccess(result);
                    }
                });
            }

            // Within this method, code is the failure's int code, not the loader's String field.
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
                // getParams belongs to the anonymous hook and has no local named code, so this
                // resolves to the loader's String field.
                return new VerifyCodeRequest(code).buildParams("微信绑定");
            }
        });
    }
}
