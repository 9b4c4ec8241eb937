/*
 * Starts a common answering round with a GET to the answer start path on the classroom host,
 * sending the class record id and the exercise id as query values and returning a roundId in the
 * data. build() sends BaseApi's header map and token as headers.
 */
package com.pingan.education.classroom.base.data.api;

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

/**
 * @Describe 随堂答题appid答题
 */
public class CommonAnswerStartApi extends BaseApi<GenericResp<CommonAnswerStartApi.Entity>> {

    @ApiParam
    String classRecordId;

    @ApiParam
    String exerciseId;

    /**
     * recordId is stored under the field name classRecordId.
     */
    public CommonAnswerStartApi(String recordId, String exerciseId) {
        this.classRecordId = recordId;
        this.exerciseId = exerciseId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/common/start"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> params);
    }

    /**
     * roundId has no access modifier, so outside this package it is reached only through the
     * getter and setter.
     */
    public static class Entity {
        String roundId;

        public String getRoundId() {
            return roundId;
        }

        public void setRoundId(String roundId) {
            this.roundId = roundId;
        }
    }
}
