/*
 * Lets H5 pages issue GET requests through the app's Retrofit stack. build creates the Api proxy
 * via BaseApi and passes the app headers from getHeaderMap and getToken along with the caller's
 * URL and extra headers.
 */
package com.pingan.education.webview.core.data;

import com.google.gson.JsonObject;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.HeaderParam;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Url;

/**
 * H5 网络代理的 GET 请求：带上 H5 指定的请求头以及应用的 headerMap、token，
 * 原样返回 HTTP 响应（头、状态码与 JSON 体）。
 */
public class HttpProxyGetApi extends BaseApi<Response<JsonObject>> {

    private String url;
    private Map<String, String> headers;

    public HttpProxyGetApi(String url, HashMap<String, String> headers) {
        this.url = url;
        // Retrofit rejects a null @HeaderMap argument, so a missing map becomes an empty one.
        this.headers = headers != null ? headers : new HashMap<String, String>();
    }

    @Override
    public Flowable<Response<JsonObject>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), url, headers);
    }

    public interface Api {
        @GET
        Flowable<Response<JsonObject>> of(@Header(HeaderParam.HEADER_MAP) String headerMap,
                                          @Header(HeaderParam.TOKEN) String token,
                                          @Url String url,
                                          @HeaderMap Map<String, String> headers);
    }
}
