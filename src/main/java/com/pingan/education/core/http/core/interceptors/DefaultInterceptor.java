/*
 * An OkHttp interceptor that fails each call at once when the device reports no connectivity.
 * Otherwise it rebuilds the request with headers read from the shared HttpDataSource instance and
 * sends it down the chain.
 */
package com.pingan.education.core.http.core.interceptors;

import com.blankj.utilcode.util.NetworkUtils;
import com.pingan.education.core.http.api.HeaderParam;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.http.core.exception.ConnectionException;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 默认拦截器：无网络时直接以 {@link ConnectionException} 失败；
 * 为每个请求加上 User-Agent 与语言 locale 请求头。
 */
public class DefaultInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        if (!NetworkUtils.isConnected()) {
            // Throwing before chain.proceed means the request never reaches later interceptors or
            // the network.
            throw new ConnectionException();
        }
        HttpDataSource dataSource = HttpDataSource.getInstance();
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", dataSource.getUserAgent());
        String locale = dataSource.getLocale();
        // A null locale leaves the request without the language header instead of sending an empty
        // value.
        if (locale != null) {
            builder.header(HeaderParam.LANGUAGE_LOCALE, locale);
        }
        return chain.proceed(builder.build());
    }
}
