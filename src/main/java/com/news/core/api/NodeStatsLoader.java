/*
 * Reports a statistics entry for an article to a URL supplied by the caller and parses the reply
 * with GoldInfoParser. Unlike loaders that read a fixed AppConfig path, the target URL and the
 * column, article and operator identifiers all come through the package-private constructor.
 * doWork gives HttpUtil.doRequest a GET method, a hook that sets timeouts and builds an
 * ArticleDeviceRequest body, and a callback. That callback does its parsing and notification in
 * tasks posted through TaskRunner.runOnMainThread.
 */
package com.news.core.api;

import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.request.ArticleDeviceRequest;
import com.news.core.json.GoldInfoParser;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * 节点统计
 */
final class NodeStatsLoader extends TaskRunner.ParamTask {

    final String url;
    final HttpUtil.ResponseCallback callback;
    final String columnId;
    final String articleId;
    /**
     * Holds the constructor's tcpCode argument and is sent as the third ArticleDeviceRequest
     * argument.
     */
    final String operator;
    /**
     * Set to 1 by the constructor and not exposed, so each request passes 1 as the count.
     */
    final long num;

    /**
     * Package-private, so only code in com.news.core.api can create this loader; cid and aid
     * become columnId and articleId.
     */
    NodeStatsLoader(
            String url, HttpUtil.ResponseCallback cb, String cid, String aid, String tcpCode
    ) {
        this.url = url;
        this.callback = cb;
        this.columnId = cid;
        this.articleId = aid;
        this.operator = tcpCode;
        this.num = 1L;
    }

    @Override
    public void doWork(Object... params) {
        // The request goes to whatever url the constructor received, rather than an AppConfig
        // path.
        HttpUtil.doRequest(url, "GET", new HttpUtil.ResponseCallback() {
            @Override
            public void onSuccess(final Object response) {
                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                    @Override
                    public void doWork(Object... params) {
                        ServerResponse result = new GoldInfoParser().parse(response.toString(), "节点统计");
                        // A null parse result is reported as onFailure with code 0.
                        if (result == null) {
                            callback.onFailure(0, "节点统计解析失败");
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
                connection.setReadTimeout(10000);
                connection.setConnectTimeout(10000);
                connection.setRequestProperty("Content-Type", "application/json");
                return connection;
            }

            @Override
            public JSONObject getParams() {
                // The four fields are passed in constructor order: column, article, operator, then
                // the fixed count.
                return new ArticleDeviceRequest(
                        columnId, articleId, operator, num
                ).buildParams("节点统计");
            }
        });
    }
}
