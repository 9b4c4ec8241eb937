/*
 * post turns the parameter list into one UTF-8 form body, opens the connection only after that
 * succeeds, sends the body with a fixed length and then branches on the status code. A 2xx body
 * goes to requestSuccess; otherwise the error stream is read, logged and wrapped in an IOException
 * for requestError. Any exception along the way also goes to requestError with the last known
 * code, and the connection is disconnected in every case.
 */
package com.fenrenix.push.net;

import com.fenrenix.push.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * A form POST to the push gateway. post() blocks until the answer is read, so callers run it off
 * the main thread; the callback gets the body of a 2xx answer, or the status (-1 when no answer
 * came) and the error.
 */
public class HttpRequest {
    private static final String TAG = "PAPush.HttpRequest";
    /**
     * Used for both the connect and the read timeout, so each of these waits may last up to 15 s.
     */
    private static final int TIMEOUT_MS = 15000;

    private final String url;
    private final HttpCallback callback;

    public HttpRequest(String url, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    public void post(List<HttpParam> params) {
        HttpURLConnection conn = null;
        // Stays -1 until getResponseCode returns, so a failure before any answer reports -1, while
        // a failure while reading the body reports the real status.
        int code = -1;
        try {
            byte[] body = encode(params).getBytes("UTF-8");
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The length is the byte count, not the character count; for example "é" encodes to 2
            // bytes.
            conn.setFixedLengthStreamingMode(body.length);
            OutputStream out = conn.getOutputStream();
            try {
                out.write(body);
            } finally {
                out.close();
            }
            code = conn.getResponseCode();
            if (code >= 200 && code < 300) {
                String response = read(conn.getInputStream());
                if (callback != null) {
                    callback.requestSuccess(response);
                }
            } else {
                // getErrorStream can give null here; read turns that into an empty string.
                String error = read(conn.getErrorStream());
                Logger.warn(TAG, "POST " + url + " -> " + code + " " + error);
                if (callback != null) {
                    callback.requestError(code, new IOException("HTTP " + code + " " + error));
                }
            }
        } catch (Exception e) {
            Logger.warn(TAG, "POST " + url + " failed: " + e);
            if (callback != null) {
                callback.requestError(code, e);
            }
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String encode(List<HttpParam> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (HttpParam p : params) {
                // Null entries and entries with a null name are skipped, and a null value is sent
                // as empty; for example [("a","1"), null, ("b",null)] becomes "a=1&b=".
                if (p == null || p.getName() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder uses form encoding, so a space becomes '+' and '&' or '=' inside a
                // name or value is escaped.
                sb.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // All bytes are collected before decoding, so a multi-byte UTF-8 character split
            // across two 4096-byte chunks still decodes correctly.
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            return new String(bos.toByteArray(), "UTF-8");
        } finally {
            // The stream is closed even when reading fails.
            in.close();
        }
    }
}
