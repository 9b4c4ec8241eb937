/*
 * Saves the questions of a practice round to the classroom host and yields a response with a
 * string payload. Six of the eight @ApiParam fields are copied from UnifiedInfoManager in the
 * constructor; only the question groups and textbook id come from the caller. The manager must
 * therefore already hold the round, record, exercise, class, subject and chapter ids. build posts
 * BaseApi's JSON body to the saveQuestion path.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.GroupQuestionEntity;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Description:保存题目信息
 */
public class UnifiedInitializeInfo extends BaseApi<GenericResp<String>> {

    @ApiParam
    String roundId;
    @ApiParam
    String classRecordId;
    @ApiParam
    String exerciseId;
    @ApiParam
    String classId;
    @ApiParam
    String subjectId;
    @ApiParam
    String chapterId;
    @ApiParam
    List<GroupQuestionEntity> groupQuestions;
    @ApiParam
    String textbookId;


    /**
     * Neither argument is checked, so a null list or textbook id is stored unchanged. The list is
     * kept by reference, not copied.
     */
    public UnifiedInitializeInfo(List<GroupQuestionEntity> groupQuestions, String textbookId) {
        this.roundId = UnifiedInfoManager.getRoundId();
        this.classRecordId = UnifiedInfoManager.getClassRecordId();
        this.exerciseId = UnifiedInfoManager.getExerciseId();
        this.classId = UnifiedInfoManager.getClassId();
        this.subjectId = UnifiedInfoManager.getSubjectId();
        this.chapterId = UnifiedInfoManager.getChapterId();
        this.groupQuestions = groupQuestions;
        this.textbookId = textbookId;
    }

    @Override
    public Flowable<GenericResp<String>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/exercise/teacher/saveQuestion"),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<String>> of(@Header("headerMap") String header,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }

    public static class Entity {

    }
}
