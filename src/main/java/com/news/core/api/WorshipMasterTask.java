/*
 * Builds an InviteCodeRequest in getParams and sends it through HttpUtil.doRequest. The reply is
 * read by MasterParser. Success and failure both pass through TaskRunner.runOnMainThread before
 * callback runs, so callback is called only from those posted tasks. The hook sets the connection
 * timeouts and a JSON content type.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.MasterParser;
import com.news.core.request.InviteCodeRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Sends inviteCode to AppConfig.taskApprenticePath and reports the MasterParser result. inviteCode
 * is fixed at construction; doWork's params are ignored.
 */
public final class WorshipMasterTask extends TaskRunner.ParamTask {
    final HttpUtil.ResponseCallback callback;
    /**
     * Read by getParams with no check here, so an empty or null value goes to InviteCodeRequest as
     * it is.
     */
    final String inviteCode;

    public WorshipMasterTask(HttpUtil.ResponseCallback callback, String inviteCode) {
        this.callback = callback;
        this.inviteCode = inviteCode;
    }

    @Override
    public final void doWork(Object... params) {
        HttpUtil.doRequest(AppConfig.taskApprenticePath, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public final void onSuccess(final Object data) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // A null from MasterParser becomes onFailure(0, ...), and otherwise
                        // callback gets the parsed response.
                        ServerResponse response = new MasterParser().parse(data.toString(), "拜师");
                        if (response == null) callback.onFailure(0, "拜师解析失败");
                        else callback.onSuccess(response);
                    }
                });
            }
            @Override
            public final void onFailure(final int code, final String msg) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public final void doWork(Object... params) {
                        // code and msg are captured from HttpUtil's failure and forwarded
                        // unchanged.
                        callback.onFailure(code, msg);
                    }
                });
            }
        }, new HttpUtil.HttpRequestHook() {
            @Override
            public final HttpURLConnection configure(HttpURLConnection connection) {
                // Both limits are 10000 ms, which is 10 seconds.
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }
            @Override
            public final JSONObject getParams() {
                return new InviteCodeRequest(inviteCode).buildParams("拜师");
            }
        });
    }
}
