/*
 * Fetches one preview's details by GET, putting the preview id into the path as
 * "/app/preview/{id}" on the preclass host and reading a GenericResp of PreviewDetailResp.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetPreviewDetail extends BaseApi<GenericResp<PreviewDetailResp>> {

    public String studentPreviewId;

    public GetPreviewDetail(String studentPreviewId) {
        this.studentPreviewId = studentPreviewId;
    }

    @Override
    public Flowable<GenericResp<PreviewDetailResp>> build() {
        // The id is concatenated as text, so id "abc" gives "/app/preview/abc" and a null id gives
        // "/app/preview/null".
        return createApi(Api.class).of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_PRECLASS, "/app/preview/" + studentPreviewId),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PreviewDetailResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
