/*
 * Sends a student's podium request and yields the parsed reply as a Flowable. The constructor
 * stores six ids, and build passes the header map, token, full classroom URL and a JSON body to
 * the Retrofit interface Api, whose POST returns GenericResp wrapping Entity (student, rank,
 * score).
 */
package com.pingan.education.classroom.student.data.api;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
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
 * Asks for a student's podium result in a unified exercise (the whole class is group "0"); it takes
 * the same six ids as StUnifiedRankRequestApi.
 */
public class StUnifiedPodiumRequestApi extends BaseApi<GenericResp<StUnifiedPodiumRequestApi.Entity>> {
    @ApiParam
    private String exerciseId;
    @ApiParam
    private String groupId;
    @ApiParam
    private String roundId;
    @ApiParam
    private String personId;
    @ApiParam
    private String classId;
    @ApiParam
    private String classRecordId;

    /**
     * The order of parameters matches StUnifiedRankRequestApi, so both can be built from the same
     * values.
     */
    public StUnifiedPodiumRequestApi(String exerciseId, String groupId, String roundId, String personId, String classId, String classRecordId) {
        this.exerciseId = exerciseId;
        this.groupId = groupId;
        this.roundId = roundId;
        this.personId = personId;
        this.classId = classId;
        this.classRecordId = classRecordId;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The four arguments must stay in the order of Api.of's parameters, since each is matched
        // by position to its header, URL or body annotation.
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/exercise/student/podium"),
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
     * Entity has only getters, so its three fields hold only what the parsed reply sets; a missing
     * rank or score reads as 0.
     */
    public static class Entity {
        private BaseStudentEntity student;
        private int rank;
        private int score;

        public int getRank() {
            return rank;
        }

        public int getScore() {
            return score;
        }

        public BaseStudentEntity getStudent() {
            return student;
        }

    }
}
