/*
 * Fetches the final student ranking of a joint answering round with a POST whose body is BaseApi's
 * getJsonBody(). The class record, round, class and exercise ids are copied from
 * UnifiedInfoManager when the object is created. The header map and token go as headers.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.AnswerInfoResp;
import com.pingan.education.classroom.teacher.practice.common.UnifiedInfoManager;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class FinalRankApi extends BaseApi<GenericResp<FinalRankApi.Entity>> {

    /**
     * Field initializers run at construction, so the request must be created only once
     * UnifiedInfoManager holds the current round; later changes there are not seen by an existing
     * request.
     */
    @ApiParam
    String classRecordId = UnifiedInfoManager.getClassRecordId();

    @ApiParam
    String roundId = UnifiedInfoManager.getRoundId();

    @ApiParam
    String classId = UnifiedInfoManager.getClassId();

    @ApiParam
    String exerciseId = UnifiedInfoManager.getExerciseId();

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/answer/union/teacher/finalrank"),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }

    /**
     * studentRank holds the AnswerInfoResp entries in the order the response gives them.
     */
    public static class Entity {
        private ArrayList<AnswerInfoResp> studentRank;

        public ArrayList<AnswerInfoResp> getStudentRank() {
            return studentRank;
        }

        public void setStudentRank(ArrayList<AnswerInfoResp> studentRank) {
            this.studentRank = studentRank;
        }
    }
}
