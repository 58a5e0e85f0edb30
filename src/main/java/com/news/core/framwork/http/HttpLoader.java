/*
 * Sends GET and POST requests over HttpURLConnection and saves remote files to disk, reporting
 * every outcome through HttpCallback. A ParamsCallback supplies the JSON parameters and sets
 * headers on the connection before it connects. The parameters are encrypted by JNITool unless
 * notEncrypt is set. They go into the query string for GET and into the body for POST. Redirect
 * codes are followed by calling request again on the Location URL, and a 200 body is un-gzipped
 * when the header asks and then decrypted.
 */
package com.news.core.framwork.http;

import android.text.TextUtils;
import android.util.Log;

import com.news.core.Config;
import com.news.core.jni.JNITool;
import com.news.core.utils.IOUtil;
import com.news.core.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;

public class HttpLoader {
    public static final String GET = "GET";
    public static final String POST = "POST";

    /**
     * Same as the three-argument form with encryption switched on.
     */
    public static String getUrl(String url, JSONObject params) {
        return getUrl(url, params, false);
    }

    // 组装出请求的URL链接
    public static String getUrl(String url, JSONObject params, boolean notEncrypt) {
        try {
            if (!url.startsWith("http")) {
                url = Config.baseUrl + url;
            }
            if (params == null) {
                return null;
            }
            String data;
            if (!notEncrypt) {
                data = JNITool.encrypt(params.toString());
            } else {
                data = params.toString();
            }
            if (!TextUtils.isEmpty(data)) {
                StringBuffer sb = new StringBuffer(url);
                sb.append("?data=" + URLEncoder.encode(data, "UTF-8"));
                sb.append("&tmsp=" + URLEncoder.encode(params.optString("tmsp"), "UTF-8"));
                url = sb.toString();
                LogUtil.info("组装链接:" + url);
            }
            return url;
        } catch (Exception e) {
            LogUtil.error("<http封装> 组装参数失败:" + url, e);
        }
        return null;
    }

    public static void request(String url, String method, HttpCallback httpCallback, ParamsCallback paramsCallback) {
        request(url, method, false, httpCallback, paramsCallback);
    }

    /**
     * Failure codes passed to fail are 0 for null params, 1 for a socket timeout, 2 for any other
     * exception, and otherwise the HTTP status code.
     */
    public static void request(String url, String method, boolean notEncrypt, HttpCallback httpCallback, ParamsCallback paramsCallback) {
        final HttpCallback callback = httpCallback;
        PrintWriter writer = null;
        BufferedInputStream in = null;
        try {
            if (!url.startsWith("http")) {
                url = Config.baseUrl + url;
            }
            JSONObject params = paramsCallback.getParams();
            if (params == null) {
                callback.fail(0, "HTTP不做请求，上行参数为空");
                return;
            }
            String data;
            if (!notEncrypt) {
                data = JNITool.encrypt(params.toString());
            } else {
                data = params.toString();
            }
            // Only GET puts the payload in the URL. POST leaves the URL as it is and writes the
            // payload after connect.
            if (!TextUtils.isEmpty(data) && method.equals(GET)) {
                StringBuffer sb = new StringBuffer(url);
                sb.append("?data=" + URLEncoder.encode(data, "UTF-8"));
                sb.append("&tmsp=" + URLEncoder.encode(params.optString("tmsp"), "UTF-8"));
                url = sb.toString();
                LogUtil.info("请求链接:" + url);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            if (POST.equals(method)) {
                conn.setDoOutput(true);
            }
            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Automatic redirects are turned off, so 3xx responses reach the needRedirect branch
            // below.
            conn.setInstanceFollowRedirects(false);
            // Lets the caller add headers before connect; the returned connection is not used.
            paramsCallback.getHeader(conn);
            conn.connect();
            // The body is the raw payload string, not form-encoded key/value pairs.
            if (!TextUtils.isEmpty(data) && method.equals(POST)) {
                writer = new PrintWriter(conn.getOutputStream());
                writer.print(data);
                writer.flush();
            }
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // 200
                in = new BufferedInputStream(conn.getInputStream());
                String encoding = conn.getContentEncoding();
                // Gzip is chosen only from the Content-Encoding response header.
                String text = inputStream2String(in, !TextUtils.isEmpty(encoding) && encoding.contains("gzip"));
                String result = text;
                if (!notEncrypt) {
                    result = JNITool.decrypt(text);
                }
                // An empty decrypt result counts as a decryption failure, so the undecrypted text
                // is passed on instead.
                if (!TextUtils.isEmpty(result)) {
                    callback.success(result);
                } else {
                    // 解密失败时回传原文
                    LogUtil.error("服务器返回json有误，解析失败，原文:" + text + " 请求url:" + url);
                    callback.success(text);
                }
                conn.disconnect();
            } else if (needRedirect(code)) {
                // 301、302、303、307重定向 → 其它一律自定义错误处理
                String proUrl = conn.getHeaderField("Location");
                if (proUrl == null) {
                    proUrl = conn.getHeaderField("location");
                }
                if (!proUrl.startsWith("http://") && !proUrl.startsWith("https://")) {
                    URL oldUrl = new URL(url);
                    proUrl = oldUrl.getProtocol() + "://" + oldUrl.getHost() + proUrl;
                }
                // The recursive call uses the four-argument overload, so the redirected request
                // runs with encryption on. It also calls paramsCallback.getParams again for fresh
                // parameters.
                conn.disconnect();
                // 递归请求重定向地址
                request(proUrl, method, callback, paramsCallback);
            } else {
                // 其它叫做请求失败：指400、500、404等错误
                callback.fail(code, "Http Status Code Error: " + code);
                conn.disconnect();
            }
        } catch (SocketTimeoutException e) {
            LogUtil.error("<http请求> " + method + "请求失败，请求超时:" + url, e);
            callback.fail(1, "连接服务器超时");
        } catch (Exception e) {
            LogUtil.error("<http请求> " + method + "请求失败:" + url, e);
            callback.fail(2, "网络或服务器错误 请求失败");
        } finally {
            IOUtil.close(writer);
            IOUtil.close(in);
        }
    }

    /**
     * 输入流转str
     */
    private static String inputStream2String(InputStream inStr, boolean gunzip) throws Exception {
        // Reads the whole body into memory and decodes it as UTF-8, unzipping first when gunzip is
        // true.
        if (gunzip) {
            inStr = new GZIPInputStream(inStr);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStr.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        byte[] data = out.toByteArray();
        return new String(data, "UTF-8");
    }

    // http是否需要重定向
    private static boolean needRedirect(int code) {
        // 307 is written as a number because HttpURLConnection has no named constant for it.
        return code == HttpURLConnection.HTTP_MOVED_PERM
                || code == HttpURLConnection.HTTP_MOVED_TEMP
                || code == HttpURLConnection.HTTP_SEE_OTHER
                || code == 307;
    }

    /**
     * Any existing file counts as already downloaded: success is reported with the url and no
     * request is made.
     */
    public static void download(String url, File file, final HttpCallback callback) {
        if (file.exists()) {
            callback.success(url);
        } else {
            down(url, file, callback);
        }
    }

    /**
     * Writes the body from the start of the file with 5-second connect and read timeouts, and
     * reports success with the url. A non-200 status reports failure code 2 and creates no file.
     */
    private static void down(String url, File file, final HttpCallback callback) {
        HttpURLConnection connection = null;
        RandomAccessFile raf = null;
        BufferedInputStream bis = null;
        try {
            URL fileUrl = new URL(url);
            connection = (HttpURLConnection) fileUrl.openConnection();
            connection.setAllowUserInteraction(true);
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // 设置Accept-Encoding为identity，避免服务器对传回的数据进行gzip压缩
            connection.setRequestProperty("Accept-Encoding", "identity");
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                byte[] buffer = new byte[1024];
                int count = 0;
                raf = new RandomAccessFile(file, "rw");
                bis = new BufferedInputStream(connection.getInputStream());
                while ((count = bis.read(buffer, 0, buffer.length)) != -1) {
                    raf.write(buffer, 0, count);
                }
                // raf is set to null after a complete write so the catch below deletes only
                // partial files, even if callback.success throws.
                raf.close();
                raf = null;
                callback.success(url);
            } else {
                callback.fail(2, "服务器返回code：" + code + "\n url = " + url);
            }
        } catch (Exception e) {
            if (raf != null) {
                // 下载未完成，删除残留文件
                IOUtil.close(raf);
                // Removing the partial file stops download from later treating it as complete.
                file.delete();
            }
            callback.fail(2, url + "\n" + Log.getStackTraceString(e));
        } finally {
            IOUtil.close(bis);
            IOUtil.close(raf);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * For request, data is the response text; for download, it is the url.
     */
    public interface HttpCallback {
        void success(Object data);

        void fail(int code, String desc);
    }

    public interface ParamsCallback {
        JSONObject getParams();

        HttpURLConnection getHeader(HttpURLConnection conn);
    }
}
