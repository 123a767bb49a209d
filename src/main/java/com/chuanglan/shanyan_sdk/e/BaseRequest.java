/*
 * Each call to request opens a new connection to the fixed url, with 10-second connect and read
 * timeouts. The open connection goes to the ResponseHandler, which must read everything it needs
 * before request returns. get and post are left to subclasses, and request holds the shared work
 * for both. Every exception on this path, from building the URL to the handler's own code, ends in
 * onError, and the connection is disconnected in all cases.
 */
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

/**
 * Sends a request with HttpURLConnection and hands the response to the handler. POST parameters
 * go as a form body; a non-empty host is sent as the Host header.
 */
public abstract class BaseRequest {
    protected final String url;
    protected final Context context;

    public BaseRequest(String url, Context context) {
        this.url = url;
        this.context = context;
    }

    public abstract void get(ResponseHandler handler);

    public abstract void post(Map<String, Object> params, ResponseHandler handler, Boolean isHttps, String host);

    protected void request(RequestMethod method, Map<String, Object> params, ResponseHandler handler, Boolean isHttps, String host) {
        HttpURLConnection conn = null;
        try {
            // A malformed url throws here and reaches onError through the catch below, like any
            // network failure.
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are in milliseconds, so 10000 means 10 seconds.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod(method.name());
            if (host != null && !host.isEmpty()) {
                conn.setRequestProperty("Host", host);
            }
            if (method == RequestMethod.POST) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // The body is encoded before the output stream is opened, and try-with-resources
                // closes the stream before the handler reads the response.
                byte[] body = encode(params).getBytes("UTF-8");
                try (OutputStream os = conn.getOutputStream()) {
                    os.write(body);
                }
            }
            // Boolean.TRUE.equals treats a null isHttps as false. If HTTPS is asked for but the
            // url is plain http, the connection is not an HttpsURLConnection and the plain path is
            // taken.
            if (Boolean.TRUE.equals(isHttps) && conn instanceof HttpsURLConnection) {
                handler.handleSecureResponse((HttpsURLConnection) conn);
            } else {
                handler.handleResponse(conn);
            }
        } catch (Exception e) {
            // The message is the exception's toString and the second argument is its simple class
            // name, for example "SocketTimeoutException".
            handler.onError(e.toString(), e.getClass().getSimpleName());
        } finally {
            // This runs after the handler returns, so a handler that keeps the stream to read
            // later gets a closed connection.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Pairs follow the map's iteration order. A null map gives "", and a null value becomes
     * "null". For example, {a="x y", b=1} encodes to "a=x+y&b=1".
     */
    private static String encode(Map<String, Object> params) throws Exception {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        return sb.toString();
    }
}
