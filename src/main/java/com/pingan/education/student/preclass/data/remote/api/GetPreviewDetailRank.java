/*
 * Fetches the ranking attached to one preview by GET on the preclass host, with the preview id
 * placed inside the path, and reads a GenericResp of PreviewDetailRankResp.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.student.preclass.data.remote.entity.PreviewDetailRankResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetPreviewDetailRank extends BaseApi<GenericResp<PreviewDetailRankResp>> {

    public String studentPreviewId;

    public GetPreviewDetailRank(String studentPreviewId) {
        this.studentPreviewId = studentPreviewId;
    }

    @Override
    public Flowable<GenericResp<PreviewDetailRankResp>> build() {
        // For id "abc" the path is "/app/preview/abc/detail/rank"; a null id becomes the text
        // "null" inside the path.
        return createApi(Api.class).of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_PRECLASS, "/app/preview/" + studentPreviewId + "/detail/rank"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PreviewDetailRankResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
