/*
 * Builds a GET request for the signed-in user's tags on one video, sending the request map as
 * query parameters and taking the video id and person id from the fields marked @ApiParam. The
 * reply maps to an Entity holding the video id and its tag list, and MyMarkProvider builds a fresh
 * request on each load and reads only that list.
 */
package com.pingan.education.classroom.classreport.mark.data.api;

import com.pingan.education.classroom.classreport.mark.data.entity.StudentMark;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class StudentMarkApi extends BaseApi<GenericResp<StudentMarkApi.Entity>> {
    @ApiParam
    private long videoId;
    @ApiParam
    private String personId;

    public StudentMarkApi(long videoId) {
        this.videoId = videoId;
        // The person id comes from the current user at construction, so user info must be
        // available before a load starts.
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<StudentMarkApi.Entity>> build() {

        return createApi(StudentMarkApi.Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/review/student/getVideoTagList"),
                getRequestMap());

    }

    public interface Api {
        @GET
        Flowable<GenericResp<StudentMarkApi.Entity>> of(@Header("headerMap") String headerMap,
                                                        @Header("token") String token,
                                                        @Url String url,
                                                        @QueryMap Map<String, Object> videoTagRespList);
    }

    public static class Entity {
        public long videoId;
        /**
         * This list can be null in a reply, and MyMarkProvider then shows an empty list instead.
         */
        public List<StudentMark> videoTagRespList;
    }
}
