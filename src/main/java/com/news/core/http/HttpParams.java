/*
 * Defines the hooks a request supplies to HttpUtil: a log label, an HTTP method, optional
 * connection setup and the encoded parameter string. encodeParams wraps buildParams with logging
 * and returns null instead of throwing when building fails.
 */
package com.news.core.http;

import java.io.UnsupportedEncodingException;
import java.net.URLConnection;

import com.news.core.support.NewsLog;

import org.json.JSONException;

public abstract class HttpParams {
    protected abstract String getLabel();

    protected abstract String getMethod();

    /**
     * Called by HttpUtil before connect; returning null makes HttpUtil add its default
     * Content-Type and User-Agent headers.
     */
    protected abstract URLConnection configureConnection(URLConnection connection);

    protected abstract String buildParams() throws UnsupportedEncodingException,JSONException;

    public final String encodeParams() {
        try {
            String param = buildParams();
            NewsLog.logInfo("<组装上行参数> " + getLabel() + " : " + param);
            return param;
        } catch (Exception e) {
            NewsLog.logException("<组装上行参数> " + getLabel() + " 组装上行参数失败", e);
        }
        return null;
    }
}
