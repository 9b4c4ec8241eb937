/*
 * Fetches the details of one student resource by GET to "/app/resource/resource/detail" on the
 * preclass host, reading a GenericResp of StudentResourceResp. Unlike the preview detail requests,
 * the id is not put in the path but held in an @ApiParam field.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.StudentResourceResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetResourceDetail extends BaseApi<GenericResp<StudentResourceResp>> {

    /**
     * Set by the constructor; being public, it can be changed before build() is called.
     */
    @ApiParam
    public String studentResourceId;

    public GetResourceDetail(String studentResourceId) {
        this.studentResourceId = studentResourceId;
    }

    @Override
    public Flowable<GenericResp<StudentResourceResp>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/resource/resource/detail"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<StudentResourceResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
