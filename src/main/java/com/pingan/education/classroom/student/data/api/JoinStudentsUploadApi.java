/*
 * Posts the join request for an answering round to the classroom host, with a JSON body built from
 * the record, round and person ids passed to the constructor. It hits the same path as
 * CommonJoinApi, but here the caller chooses the ids instead of having them read from shared
 * state.
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class JoinStudentsUploadApi extends BaseApi<GenericResp<JoinStudentsUploadApi.Entity>> {

    @ApiParam
    private String classRecordId;
    @ApiParam
    private String roundId;
    @ApiParam
    private String personId;

    public JoinStudentsUploadApi(String classRecordId, String roundId, String personId) {
        this.classRecordId = classRecordId;
        this.roundId = roundId;
        this.personId = personId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/common/join"),
                getJsonBody());
    }

    public interface Api {

        @POST
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @Body RequestBody requestBody);
    }

    /**
     * Entity declares no fields, so the caller can rely on this response only for its outcome, not
     * for payload values.
     */
    public static class Entity {
    }
}
