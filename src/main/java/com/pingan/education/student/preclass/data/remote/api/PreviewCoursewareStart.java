/*
 * Marks the start of studying a courseware item with a GET whose path contains the student
 * resource id. build puts the id into /app/courseware/{id}/start on the preclass host and sends
 * getRequestMap as query parameters, alongside the header map and token from BaseApi.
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
 * 开始学习课件
 */
public class PreviewCoursewareStart extends BaseApi<Resp> {

    @ApiParam
    private String studentResourceId;

    public PreviewCoursewareStart(String studentResourceId) {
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
        // The id is concatenated as is: id "42" gives /app/courseware/42/start, and a null id puts
        // the text null in the path.
        return api.of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PRECLASS, "/app/courseware/" + studentResourceId + "/start"),
                getRequestMap());
    }
}
