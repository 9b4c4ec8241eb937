/*
 * Builds a GET request for the teacher view of one video's tags, sending the request map as query
 * parameters with the video id and the signed-in user's person id taken from the fields marked
 * @ApiParam. The reply maps to an Entity with two student counts, the video id and a list of
 * TeacherMark groups. Unlike StudentMarkApi, the video id here is a String in both the request and
 * the reply.
 */
package com.pingan.education.classroom.classreport.mark.data.api;

import com.pingan.education.classroom.classreport.mark.data.entity.TeacherMark;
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

public class TeacherMarkApi extends BaseApi<GenericResp<TeacherMarkApi.Entity>> {

    /**
     * Plain bean for the reply whose getters and setters only read and write the fields, so
     * tagGroupRespList is null when the reply omits it.
     */
    public static class Entity {
        private int studentCount;
        private int studentAllCount;
        private String videoId;
        private List<TeacherMark> tagGroupRespList;

        public int getStudentCount() {
            return studentCount;
        }

        public void setStudentCount(int studentCount) {
            this.studentCount = studentCount;
        }

        public int getStudentAllCount() {
            return studentAllCount;
        }

        public void setStudentAllCount(int studentAllCount) {
            this.studentAllCount = studentAllCount;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public List<TeacherMark> getTagGroupRespList() {
            return tagGroupRespList;
        }

        public void setTagGroupRespList(List<TeacherMark> tagGroupRespList) {
            this.tagGroupRespList = tagGroupRespList;
        }
    }

    @ApiParam
    private String videoId;
    @ApiParam
    private String personId;

    public TeacherMarkApi(String videoId) {
        this.videoId = videoId;
        // The person id is read from the current user at construction, so user info must be
        // available when the request object is created.
        this.personId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {

        // Uses the same headers, token and host as the student request, and only the path differs.
        return createApi(TeacherMarkApi.Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/review/teacher/getVideoTagDetail"),
                getRequestMap());

    }

    public interface Api {
        @GET
        Flowable<GenericResp<TeacherMarkApi.Entity>> of(@Header("headerMap") String headerMap,
                                                        @Header("token") String token,
                                                        @Url String url,
                                                        @QueryMap Map<String, Object> videoTagRespList);
    }
}
