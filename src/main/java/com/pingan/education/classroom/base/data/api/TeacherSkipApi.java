/*
 * Posts a teacher's skip of one question to the classroom host and returns a raw GenericResp with
 * no typed payload. The constructor takes the question and its position, and fills the round,
 * class record and class ids from UnifiedInfoManager, so the manager must hold those three first.
 * build then hands BaseApi's header map, token, full URL and JSON body to the Retrofit interface.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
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

/**
 * Description:教师跳过题目
 */
public class TeacherSkipApi extends BaseApi<GenericResp> {

    @ApiParam
    String roundId;
    @ApiParam
    String questionId;
    @ApiParam
    int questionSquence;
    @ApiParam
    String classRecordId;
    @ApiParam
    String classId;


    /**
     * The three UnifiedInfoManager values are read once here. A later change in the manager does
     * not reach an instance that already exists.
     */
    public TeacherSkipApi(String questionId, int questionSquence) {
        this.roundId = UnifiedInfoManager.getRoundId();
        this.questionId = questionId;
        this.questionSquence = questionSquence;
        this.classRecordId = UnifiedInfoManager.getClassRecordId();
        this.classId = UnifiedInfoManager.getClassId();
    }

    @Override
    public Flowable<GenericResp> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/union/teacher/teacher/skip"),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp> of(@Header("headerMap") String header,
                                 @Header("token") String token,
                                 @Url String url,
                                 @Body RequestBody body);
    }

    public static class Entity {

    }
}
