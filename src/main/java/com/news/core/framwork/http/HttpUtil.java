/*
 * Builds request URLs and runs blocking HttpURLConnection requests against the app's server,
 * turning a JSON parameter object into one data field that goes through JNITool.encryptText unless
 * the plain flag is set. doRequest takes its parameters and any extra connection settings from an
 * HttpRequestHook, sends data in the query string for GET or in the body for POST, and handles
 * 301/302/303/307 itself by issuing a new request to the Location target. A 200 body is read,
 * gunzipped when the server reports gzip, decrypted the same way, and passed to
 * ResponseCallback.onSuccess; every other outcome goes to onFailure with a code.
 */
package com.news.core.framwork.http;

import android.text.TextUtils;

import com.news.core.AppConfig;
import com.news.core.jni.JNITool;
import com.news.core.util.AppLog;
import com.news.core.util.AppUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public final class HttpUtil {

    /**
     * 由http框架封装接口
     *
     * @param url    接口地址 每个http接口独特的地址
     * @param parms  业务逻辑参数 封装好的JSONObject
     * @param isPlan 是否明文 默认false即加密JSONObject
     * @return 组装好的链接，失败或parms为空时返回null
     */
    public static String buildUrl(String url, JSONObject parms, boolean isPlan) {
        try {
            // Relative paths get the server base prepended, so "/news/list" becomes
            // AppConfig.serverBaseUrl + "/news/list"; anything starting with "http", including
            // "https", is kept as given.
            if (!url.startsWith("http")) {
                url = AppConfig.serverBaseUrl + url;
            }
            // The URL has already been completed at this point, but a null parameter object still
            // yields null rather than a bare address.
            if (parms == null) {
                return null;
            }

            String data;
            if (!isPlan) {
                data = JNITool.encryptText(parms.toString());
            } else {
                data = parms.toString();
            }
            //如果parms不为空 则组装链接
            if (!TextUtils.isEmpty(data)) {
                // tmsp is sent in plain text beside data, read from params even when data went
                // through JNITool.encryptText. A missing tmsp is sent as an empty value.
                url = new StringBuffer(url).append("?data=" + URLEncoder.encode(data, "UTF-8")).append("&tmsp=" + URLEncoder.encode(parms.optString("tmsp"), "UTF-8")).toString();
                AppLog.logInfo("组装链接:" + url);
            }
            return url;
        } catch (Exception e) {
            // Failures from encryption, JSON access or URL encoding are logged with the partly
            // built URL and reported to the caller as null.
            AppLog.logException("<http封装> 组装参数失败:" + url, e);
            return null;
        }
    }

    /**
     * 请求接口
     *
     * @param url
     * @param method GET or POST
     */
    public static void doRequest(String url, String method, ResponseCallback callback, HttpRequestHook hook) {
        // Delegates with isPlan false, so the parameters are encrypted and the reply is decrypted.
        doRequest(url, method, false, callback, hook);
    }

    /**
     * 请求接口
     *
     * @param url      接口地址
     * @param method   请求方式（GET，POST）
     * @param isPlan   是否明文 (false时加密)
     */
    public static void doRequest(String url, String method, boolean isPlan, ResponseCallback callback, HttpRequestHook hook) {
        // Declared outside the try so the finally block can close whatever was opened on every
        // path, including the early returns.
        HttpURLConnection conn = null;
        PrintWriter writer = null;
        BufferedInputStream reader = null;
        try {
            if (!url.startsWith("http")) {
                url = AppConfig.serverBaseUrl + url;
            }

            // Read once per request; a redirect starts a fresh doRequest, so the hook is asked
            // again for each hop.
            JSONObject parms = hook.getParams();
            if (parms == null) {
                // Code 0 means no request was sent, kept apart from 1 (timeout), 2 (other errors)
                // and real HTTP status codes.
                callback.onFailure(0, "HTTP不做请求，上行参数为空");
                return;
            }

            String data;
            if (!isPlan) {
                data = JNITool.encryptText(parms.toString());
            } else {
                data = parms.toString();
            }

            // The method check is case-sensitive: only the exact string "GET" puts data into the
            // query string, and only "POST" writes it to the body further down.
            if (!TextUtils.isEmpty(data) && method.equals("GET")) {
                //如果url为GET请求 并且parms不为空 则组装链接
                url = new StringBuffer(url).append("?data=" + URLEncoder.encode(data, "UTF-8")).append("&tmsp=" + URLEncoder.encode(parms.optString("tmsp"), "UTF-8")).toString();
                AppLog.logInfo("请求链接:" + url);
            }

            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            if ("POST".equals(method)) {
                // Output must be enabled before connect, otherwise getOutputStream below fails for
                // POST.
                conn.setDoOutput(true);
            }
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Automatic redirects are off so 3xx codes reach the isRedirect branch, where the
            // request is rebuilt with parameters and hook settings.
            conn.setInstanceFollowRedirects(false);
            // Runs after the defaults above and before connect, so the hook can add headers or
            // timeouts or override these values; its return value is ignored.
            hook.configure(conn);
            conn.connect();

            if (!TextUtils.isEmpty(data) && method.equals("POST")) {
                //如果url为POST请求，并且parms不为空 则写入参数
                writer = new PrintWriter(conn.getOutputStream());
                writer.print(data);
                writer.flush();
            }

            // This call completes the request, sending any written body, and blocks until the
            // status line arrives.
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                reader = new BufferedInputStream(conn.getInputStream());
                String contentEncoding = conn.getContentEncoding();
                // A substring test, so both "gzip" and "x-gzip" select decompression.
                boolean isZip = (!TextUtils.isEmpty(contentEncoding) && contentEncoding.contains("gzip"));
                String raw = readStream(reader, isZip);
                String content;
                if (!isPlan) {
                    content = JNITool.decryptText(raw);
                } else {
                    content = raw;
                }
                /* 判断解密后的json是否为空 空则返回解密前的原文内容 */
                if (TextUtils.isEmpty(content)) {
                    AppLog.logError("服务器返回json有误，解析失败，原文:" + raw + " 请求url:" + url);
                    callback.onSuccess(raw);
                } else {
                    callback.onSuccess(content);
                }
                conn.disconnect();
                return;
            } else if (isRedirect(responseCode)) {
                // Both capitalisations are tried in turn before the value is used.
                String location = conn.getHeaderField("Location");
                if (null == location) {
                    location = conn.getHeaderField("location");
                }
                //相对地址，手动补全Url
                if (!location.startsWith("http://") && !location.startsWith("https://")) {
                    URL requestUrl = new URL(url);
                    location = requestUrl.getProtocol() + "://" + requestUrl.getHost() + location;
                }
                conn.disconnect();

                // The follow-up request reuses the same callback and hook, so the callback gets
                // exactly one result for the whole chain.
                doRequest(location, method, callback, hook);
            } else {
                callback.onFailure(responseCode, "Http Status Code Error: " + responseCode);
                conn.disconnect();
            }
        } catch (SocketTimeoutException e) {
            AppLog.logException("<http请求> " + method + "请求失败，请求超时:" + url, e);
            callback.onFailure(1, "连接服务器超时");
        } catch (Exception e) {
            AppLog.logException("<http请求> " + method + "请求失败:" + url, e);
            callback.onFailure(2, "网络或服务器错误 请求失败");
        } finally {
            AppUtils.closeQuietly(writer);
            AppUtils.closeQuietly(reader);
        }
    }

    /**
     * 读取服务端返回数据
     *
     * @param reader
     * @param isZip  是否gzip压缩
     * @return UTF-8解码后的内容
     * @throws IOException
     */
    private static String readStream(InputStream reader, boolean isZip) throws IOException {
        // Wrapping the buffered stream makes the loop below read decompressed bytes.
        if (isZip) {
            reader = new GZIPInputStream(reader);
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len;
        byte[] buf = new byte[1024];

        while ((len = reader.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        // Bytes are collected first and decoded once, so a multi-byte UTF-8 character split across
        // two 1024-byte reads still decodes correctly.
        return new String(out.toByteArray(), "UTF-8");
    }

    /**
     * 判断返回链接是否需要重定向
     *
     * @param responseCode 301, 302, 303, 307
     */
    private static boolean isRedirect(final int responseCode) {
        if (responseCode == HttpURLConnection.HTTP_MOVED_PERM ||
                responseCode == HttpURLConnection.HTTP_MOVED_TEMP ||
                responseCode == HttpURLConnection.HTTP_SEE_OTHER ||
                responseCode == 307) {
            return true;
        }
        return false;
    }

    /**
     * onSuccess receives the response text as a String; onFailure gets 0, 1, 2 or the HTTP status
     * with a readable message.
     */
    public interface ResponseCallback {

        void onSuccess(Object result);

        void onFailure(int errCode, String errInfo);
    }

    /**
     * getParams returning null aborts the request with onFailure(0); configure receives the
     * connection before it is connected.
     */
    public interface HttpRequestHook {

        JSONObject getParams();

        HttpURLConnection configure(HttpURLConnection conn);
    }


}
