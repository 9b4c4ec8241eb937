/*
 * Builds a GET request for the history round-id records of one class record and returns it as a
 * Flowable carrying a GenericResp of UploadRoundId. The caller supplies the class record id, then
 * calls build(); the request is only sent once the returned Flowable is subscribed.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.UploadRoundId;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetHistoryRoundIdList extends BaseApi<GenericResp<UploadRoundId>> {

    private static final String URL = "/app/comment/round/recode";

    @ApiParam
    private String classRecordId;

    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public GetHistoryRoundIdList(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    @Override
    public Flowable<GenericResp<UploadRoundId>> build() {
        // No field is passed here directly; classRecordId can reach the call only through the
        // inherited getRequestMap(), whose entries Retrofit's @QueryMap sends as query parameters.
        return createApi(Api.class).of(getHeaderMap(), getToken() , getUrl(AppConfig.HOST_CLASSROOM, URL), getRequestMap());
    }

    public interface Api {
        @GET()
        Flowable<GenericResp<UploadRoundId>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                                @QueryMap Map<String, Object> requestMapString);
    }
}
