/*
 * Runs one blocking HTTP request on HttpURLConnection and reports the outcome once through
 * Callback: onSuccess with the decoded body on 200, onError otherwise. The params are encoded once
 * per call, then either appended to the URL for GET or written as the body for POST. Redirect
 * codes restart the whole request at the Location URL by recursion, which encodes the params
 * again. Bodies are read fully into memory, gunzipped when the server declares gzip, and decoded
 * as UTF-8.
 */
package com.news.core.http;

import android.text.TextUtils;

import com.news.core.util.AppUtils;
import com.news.core.support.NewsLog;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * Http通信工具，必须在后台线程内调用
 */
public final class HttpUtil {
    public interface Callback {
        void onError(String errorMsg);

        void onSuccess(String responseBody);
    }

    /**
     * Passes appendQuery as true so the encoded params are added to the caller's URL; only
     * redirects pass false.
     */
    public static void request(String url, HttpParams httpParams, Callback callback) {
        request(url, httpParams, callback, true);
    }

    /**
     * With null httpParams the request is a plain GET with no body; appendQuery is false when
     * following a redirect, because the Location URL is used as given.
     */
    private static void request(String url, HttpParams httpParams, Callback callback, boolean appendQuery) {
        String method = "GET";
        PrintWriter oStream = null;
        String body = null;
        InputStream iStream = null;
        try {
            if (httpParams != null) {
                body = httpParams.encodeParams();
                method = httpParams.getMethod();
            }
            if (appendQuery && !TextUtils.isEmpty(body) && method.equals("GET")) {
                StringBuffer tmp = new StringBuffer(url);
                tmp.append(body);
                url = tmp.toString();
            }
            NewsLog.logInfo("请求链接:" + url);
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            if ("POST".equals(method)) {
                connection.setDoOutput(true);
            }
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setReadTimeout(10 * 1000);
            connection.setConnectTimeout(10 * 1000);
            // default headers unless the params configured the connection themselves
            if (httpParams == null || httpParams.configureConnection(connection) == null) {
                connection.setRequestProperty("Content-Type", "application/json");
                connection.setRequestProperty("User-Agent", "AndroidClient");
            }
            connection.connect();
            // Writing happens after connect and only for POST with a non-empty body; GET params
            // already travelled in the URL.
            if (!TextUtils.isEmpty(body) && method.equals("POST")) {
                oStream = new PrintWriter(connection.getOutputStream());
                oStream.print(body);
                oStream.flush();
            }
            int responseCode = connection.getResponseCode();
            if (responseCode != HttpURLConnection.HTTP_OK) {
                // 301, 302, 303 and 307 are followed with the same method and params, so a POST is
                // re-encoded and posted again to the new location.
                if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                        responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                        responseCode == HttpURLConnection.HTTP_SEE_OTHER || responseCode == 307) {
                    String location = connection.getHeaderField("Location");
                    if (location == null) {
                        location = connection.getHeaderField("location");
                    }
                    if (!location.startsWith("http://") &&
                            !location.startsWith("https://")) {
                        URL originalUrl = new URL(url);
                        location = originalUrl.getProtocol() + "://" + originalUrl.getHost() + location;
                    }
                    connection.disconnect();
                    request(location, httpParams, callback, false);
                } else {
                    NewsLog.logError("<http请求>请求失败：" + responseCode);
                    if (callback != null) {
                        callback.onError("Http Status Code Error: " + responseCode);
                    }
                    connection.disconnect();
                }
            } else {
                iStream = new BufferedInputStream(connection.getInputStream());
                String contentEncoding = connection.getContentEncoding();
                boolean isGzip = !TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip");
                body = readBody(iStream, isGzip);
                // An empty body is only logged; onSuccess still receives it.
                if (TextUtils.isEmpty(body)) {
                    NewsLog.logError("服务器返回json有误，解析失败，原文:" + body + " 请求url:" + url);
                }
                NewsLog.logInfo("<http请求>请求成功:" + url);
                if (callback != null) {
                    callback.onSuccess(body);
                }
                connection.disconnect();
            }
        } catch (SocketTimeoutException e) {//连接超时网络异常处理
            NewsLog.logException("<http请求> " + method + "请求失败，请求超时:" + url, e);
            if (callback != null) {
                callback.onError("连接服务器超时");
            }
        } catch (Exception e) {
            NewsLog.logException("<http请求> " + method + "请求失败:" + url, e);
            if (callback != null) {
                callback.onError("网络或服务器错误 请求失败");
            }
        } finally {
            // Both streams may still be null here when the request failed early or took a path
            // that never opened them.
            AppUtils.closeQuietly(oStream);
            AppUtils.closeQuietly(iStream);
        }
    }

    /**
     * Wraps the stream in GZIPInputStream when asked, copies it in 1024-byte chunks until read
     * returns -1, and decodes the bytes as UTF-8; the caller closes the stream.
     */
    private static String readBody(final InputStream is, final boolean isGzip) throws IOException {
        InputStream iStream = is;
        if (isGzip) {
            iStream = new GZIPInputStream(is);
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = iStream.read(buffer)) != -1) {
            baos.write(buffer, 0, len);
        }
        return new String(baos.toByteArray(), "UTF-8");
    }
}
