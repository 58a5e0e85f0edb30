/*
 * Binds a phone by sending password, phone and validCode to AppConfig.phoneBindingPath, then
 * reports what PhoneParser makes of the reply. HttpUtil.doRequest receives a request hook and a
 * response handler. The hook fixes the timeouts and content type and builds the params. The
 * handler re-posts both success and failure through TaskRunner.runOnMainThread so that callback
 * runs there. doWork's own arguments are not read.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.PhoneParser;
import com.news.core.request.RegisterRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class BindPhoneTask extends TaskRunner.ParamTask {

    final HttpUtil.ResponseCallback callback;
    final String phone;
    final String validCode;
    final String password;

    /**
     * The order after callback is password, phone, validCode, which is also the order
     * RegisterRequest receives them in getParams. Swapping two of these strings still compiles but
     * sends the wrong values.
     */
    public BindPhoneTask(HttpUtil.ResponseCallback callback, String password, String phone, String validCode) {
        this.password = password;
        this.callback = callback;
        this.phone = phone;
        this.validCode = validCode;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.phoneBindingPath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        ServerResponse response = new PhoneParser().parse(data.toString(), "绑定手机");
                        // A parse failure is reported as code 0 with a fixed message instead of
                        // passing null on.
                        if (response == null) callback.onFailure(0, "绑定手机解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // code and msg are declared final so this anonymous task can capture them.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // Both limits are 10000 ms, which is 10 seconds each.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new RegisterRequest(password, phone, validCode).buildParams("绑定手机");
            }
        });
    }
}
