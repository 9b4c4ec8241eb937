/*
 * Sends each request down the chain and turns any response whose HTTP code is outside 200–299 into
 * a StatusCodeException that carries the final URL and the code.
 */
package com.pingan.education.core.http.core.interceptors;

import com.pingan.education.core.http.core.exception.StatusCodeException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * HTTP 状态码不在 2xx 范围时以 {@link StatusCodeException} 失败。
 */
public class StatusCodeInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (!response.isSuccessful()) {
            int code = response.code();
            // response.request() is the request that produced this final response, so after a
            // redirect this URL can differ from the one first sent.
            String url = response.request().url().toString();
            // The response is never handed back, so it is closed here to release its body and
            // connection.
            response.close();
            throw new StatusCodeException(url, code);
        }
        return response;
    }
}
