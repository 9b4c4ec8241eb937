/*
 * Signals the start of studying a student resource with a GET to /app/resource/{id}/start on the
 * preclass host, mirroring PreviewCoursewareStart but on the resource path. build sends BaseApi's
 * header map and token, with getRequestMap as the query string.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 开始学习资源
 */
public class PreviewResourceStart extends BaseApi<Resp> {

    @ApiParam
    private String studentResourceId;

    public PreviewResourceStart(String studentResourceId) {
        this.studentResourceId = studentResourceId;
    }

    public interface Api {
        @GET
        Flowable<Resp> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @QueryMap Map<String, Object> params
        );
    }

    @Override
    public Flowable<Resp> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PRECLASS, "/app/resource/" + studentResourceId + "/start"),
                getRequestMap());
    }
}
