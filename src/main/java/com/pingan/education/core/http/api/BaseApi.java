/*
 * Base for one HTTP request: a subclass declares ApiParam fields for its parameters and implements
 * build to return a Retrofit call as a Flowable. Parameters can be read as a plain map, as form
 * parts, or as a JSON body. The Retrofit instance comes from getRetrofit, so subclasses can swap
 * the client.
 */
package com.pingan.education.core.http.api;

import com.google.gson.Gson;
import com.pingan.education.core.http.core.HttpCore;
import com.pingan.education.core.http.core.HttpDataSource;
import com.pingan.education.core.utils.GenericsUtils;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

/**
 * @Description HTTP请求Api基类
 *
 * @param <Response> 该请求期望返回的数据类型，可以是任意类型
 */
public abstract class BaseApi<Response> {

    private static final Gson GSON = new Gson();

    Class<Response> mResponseClass;

    public BaseApi() {
        // Runs in the constructor, so the response class is fixed from the subclass's type
        // argument for Response (index 0).
        initialize();
    }

    @SuppressWarnings("unchecked")
    private void initialize() {
        mResponseClass = (Class<Response>)(GenericsUtils.getTypeArguments(BaseApi.class, getClass())).get(0);
    }

    /**
     * Get请求参数HashMap
     */
    protected Map<String, Object> getRequestMap() {
        return ApiParseFactory.parseRequestMap(this);
    }

    /**
     * 表单请求参数RequestBody Map
     */
    protected Map<String, RequestBody> getRequestBodyMap() {
        return ApiParseFactory.parseRequestBodyMap(this);
    }

    /**
     * Post请求参数JSON RequestBody形式
     */
    protected RequestBody getJsonBody() {
        // Uses the same map as getRequestMap, so the MD5 and RSA flags also apply to JSON fields.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GSON.toJson(getRequestMap()));
    }

    /**
     * 请求头header
     */
    protected String getHeaderMap() {
        return HttpDataSource.getInstance().getHeaderMap();
    }

    /**
     * 获取Token
     */
    protected String getToken() {
        return HttpDataSource.getInstance().getToken();
    }

    /**
     * 获取完全Url地址
     */
    protected String getUrl(String urlHead, String urlEnd) {
        return String.format("%s%s", urlHead, urlEnd);
    }

    /**
     * 创建当前请求Retrofit Api
     */
    protected  <T> T createApi(Class<T> cla) {
        return getRetrofit().create(cla);
    }

    /**
     * Copies the shared Retrofit setup but uses the given client for this service only.
     */
    protected <T> T createApi(Class<T> cla, OkHttpClient okHttpClient) {
        return getRetrofit()
                .newBuilder()
                .client(okHttpClient)
                .build()
                .create(cla);
    }

    /**
     * 获取Retrofit，子类可覆写以定制客户端
     */
    protected Retrofit getRetrofit() {
        return HttpCore.getInstance().getRetrofit();
    }

    /**
     * 构建本次请求的Api
     */
    public abstract Flowable<Response> build();
}
