/*
 * Requests the preview list for one subject by GET to "/app/preview/list" on the preclass host,
 * typed as a GenericResp of PreviewSubject, with the subject id kept in an @ApiParam field.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.PreviewSubject;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetPreviewList extends BaseApi<GenericResp<PreviewSubject>> {

    @ApiParam
    public String subjectId;

    public GetPreviewList(String subjectId) {
        this.subjectId = subjectId;
    }

    @Override
    public Flowable<GenericResp<PreviewSubject>> build() {
        // Header value, token, full URL and query map all come from the inherited helpers; the
        // typed response is PreviewSubject, not the nested Entity.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS,"/app/preview/list"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PreviewSubject>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }

    /**
     * Declares no members and is not referenced anywhere in this class.
     */
    public static class Entity {

    }
}
