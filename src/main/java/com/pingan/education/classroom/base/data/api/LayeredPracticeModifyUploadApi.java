/*
 * Posts the questions chosen for each group of a layered exercise round, tied to class record,
 * chapter, subject, class and textbook ids. Every value comes from the caller through the
 * constructor, and the body is JSON from getJsonBody(). The reply is read into an Entity with no
 * fields.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.GroupQuestionEntity;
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

public class LayeredPracticeModifyUploadApi extends BaseApi<GenericResp<LayeredPracticeModifyUploadApi.Entity>> {

    /**
     * Declares no fields, so no payload data is read from the response beyond what GenericResp
     * itself holds.
     */
    public static class Entity {

    }

    @ApiParam
    String classRecordId;
    @ApiParam
    String exerciseId;
    @ApiParam
    String roundId;
    @ApiParam
    String chapterId;
    @ApiParam
    String classId;
    @ApiParam
    String subjectId;
    @ApiParam
    String textbookId;
    /**
     * Stored by reference like all constructor arguments; the caller's list is not copied.
     */
    @ApiParam
    List<GroupQuestionEntity> groupQuestions;


    /**
     * Parameter order is subjectId before classId, the reverse of the field order. All are
     * Strings, so the compiler does not catch a swap. For example, passing (..., "c1", "s1", ...)
     * in field order would set subjectId to "c1" and classId to "s1".
     */
    public LayeredPracticeModifyUploadApi(String classRecordId, String exerciseId,
                                          String roundId,String chapterId, String subjectId, String classId,String textbookId,
                                          List<GroupQuestionEntity> groupQuestions){
        this.classRecordId=classRecordId;
        this.exerciseId=exerciseId;
        this.roundId=roundId;
        this.chapterId=chapterId;
        this.classId=classId;
        this.subjectId=subjectId;
        this.textbookId=textbookId;
        this.groupQuestions=groupQuestions;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The body comes from getJsonBody() rather than from a query map, because this request is
        // a POST.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/layer/teacher/submitLayerQuestion"), getJsonBody());
    }

    public interface Api {
        @POST()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                         @Body RequestBody requestBody);
    }

}
