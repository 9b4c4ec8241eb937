/*
 * Fetches the current teacher's information with a GET to /app/resource/getTeacherInfo on the
 * classroom host. build() sends the teacher id as a query parameter, and the reply maps directly
 * to TeacherClassInfo.TeacherInfoEntity rather than to a nested Entity class.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class TeacherInfo extends BaseApi<GenericResp<TeacherClassInfo.TeacherInfoEntity>> {
    @ApiParam
    String teacherId;

    public TeacherInfo() {
        // The teacher id is the current user's person id, read once at construction.
        this.teacherId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<TeacherClassInfo.TeacherInfoEntity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/getTeacherInfo"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<TeacherClassInfo.TeacherInfoEntity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
