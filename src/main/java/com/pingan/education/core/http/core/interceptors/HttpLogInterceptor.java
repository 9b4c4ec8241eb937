/*
 * Logs each request and its response through ELog when the level is BODY, then returns the
 * response unchanged. Request text is read by writing the body into a scratch Buffer. Response
 * text is read by buffering the whole source and logging a clone, so the caller can still read the
 * body. Gzip-encoded response text is inflated from that clone before it is logged. One
 * StringBuilder holds the request entry and is then cleared and reused for the response entry.
 */
package com.pingan.education.core.http.core.interceptors;

import com.pingan.education.core.log.ELog;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Connection;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

/**
 * 网络日志拦截器：BODY 级别输出请求行、请求头、请求体以及响应行、响应头、响应体；
 * NONE 级别不输出。非文本内容只记录长度。
 */
public class HttpLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        /** 不输出日志 */
        NONE,
        /** 输出请求与响应的行、头和体 */
        BODY
    }

    private final Level mLevel;

    public HttpLogInterceptor(Level level) {
        // A null level is treated as NONE, so the interceptor then only passes calls through.
        mLevel = level == null ? Level.NONE : level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // At NONE, no headers or bodies are touched and no strings are built.
        if (mLevel == Level.NONE) {
            return chain.proceed(request);
        }

        StringBuilder log = new StringBuilder();
        Connection connection = chain.connection();
        log.append("--> ").append(request.method()).append(' ').append(request.url());
        // chain.connection() is null when this runs as an application interceptor, so the protocol
        // is only shown at network level.
        if (connection != null) {
            log.append(' ').append(connection.protocol());
        }
        log.append('\n');
        appendHeaders(log, request.headers());

        RequestBody requestBody = request.body();
        if (requestBody != null) {
            if (requestBody.contentType() != null) {
                log.append("Content-Type: ").append(requestBody.contentType()).append('\n');
            }
            // A length of -1 means unknown, and then no Content-Length line is written.
            if (requestBody.contentLength() != -1) {
                log.append("Content-Length: ").append(requestBody.contentLength()).append('\n');
            }
            // Duplex and one-shot bodies cannot be written twice, so writing them into the log
            // buffer would use them up before the real send.
            if (requestBody.isDuplex() || requestBody.isOneShot()) {
                log.append("(request body not logged)\n");
            } else if (!isText(requestBody.contentType())) {
                // When the length is unknown this prints -1 as the byte count.
                log.append("(binary ").append(requestBody.contentLength()).append("-byte body omitted)\n");
            } else {
                // Writing the body into a separate Buffer gives text to log and leaves the body
                // still writable for the real request.
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                log.append(buffer.readString(charsetOf(requestBody.contentType()))).append('\n');
            }
        }
        log.append("--> END ").append(request.method());
        ELog.d(TAG, log.toString());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            ELog.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        // The elapsed time covers everything below this interceptor, including the network round
        // trip.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        log.setLength(0);
        log.append("<-- ").append(response.code());
        if (!response.message().isEmpty()) {
            log.append(' ').append(response.message());
        }
        log.append(' ').append(response.request().url()).append(" (").append(tookMs).append("ms)\n");
        appendHeaders(log, response.headers());

        ResponseBody responseBody = response.body();
        // 204 and 304 responses carry no body, so nothing is read for them.
        if (responseBody != null && response.code() != 204 && response.code() != 304) {
            MediaType contentType = responseBody.contentType();
            if (!isText(contentType)) {
                log.append("(binary ").append(responseBody.contentLength()).append("-byte body omitted)\n");
            } else {
                BufferedSource source = responseBody.source();
                // Requesting Long.MAX_VALUE loads the entire body into memory so the whole text
                // can be logged.
                source.request(Long.MAX_VALUE);
                // The clone is read for logging, so the source's own buffer is left intact for
                // whoever reads the body afterwards.
                Buffer buffer = source.getBuffer().clone();
                if ("gzip".equalsIgnoreCase(response.header("Content-Encoding"))) {
                    Buffer unzipped = new Buffer();
                    try (GzipSource gzipSource = new GzipSource(buffer)) {
                        unzipped.writeAll(gzipSource);
                    } catch (EOFException ignored) {
                        // 截断的 gzip 内容，输出已解出的部分
                    }
                    buffer = unzipped;
                }
                log.append(buffer.readString(charsetOf(contentType))).append('\n');
            }
        }
        log.append("<-- END HTTP");
        ELog.d(TAG, log.toString());
        return response;
    }

    private static void appendHeaders(StringBuilder log, Headers headers) {
        for (int i = 0, size = headers.size(); i < size; i++) {
            log.append(headers.name(i)).append(": ").append(headers.value(i)).append('\n');
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // Uses the charset declared in the content type, or UTF-8 when there is none. For example,
        // "text/plain; charset=GBK" yields GBK.
        return contentType == null ? UTF8 : contentType.charset(UTF8);
    }

    /**
     * A null type counts as binary. For example, "application/json; charset=utf-8" matches through
     * the subtype "json", while "image/png" does not.
     */
    private static boolean isText(MediaType contentType) {
        if (contentType == null) {
            return false;
        }
        if ("text".equals(contentType.type())) {
            return true;
        }
        String subtype = contentType.subtype().toLowerCase();
        return subtype.contains("json") || subtype.contains("xml") || subtype.contains("html")
                || subtype.contains("javascript") || subtype.contains("x-www-form-urlencoded");
    }
}
