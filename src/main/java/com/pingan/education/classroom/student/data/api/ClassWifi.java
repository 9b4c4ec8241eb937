/*
 * Fetches connection details for the student's current class with a GET to the classroom host, and
 * reads the reply into Entity. The student and class ids are taken from UserCenter when the object
 * is made. They are sent as query parameters through getRequestMap() rather than as a JSON body.
 */
package com.pingan.education.classroom.student.data.api;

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

public class ClassWifi extends BaseApi<GenericResp<ClassWifi.Entity>> {
    @ApiParam
    String studentId = UserCenter.getUserInfo().getPersonId();
    @ApiParam
    String classId = UserCenter.getClassInfo().getClassId();

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(
                getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM,"/app/resource/getClassWifi"),
                getRequestMap());
    }
    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @QueryMap Map<String, Object> params);
    }

    public static class Entity{
        public String ip;
        public int port;
        public String ssid;
        public String pswd;
        public long classId;
        public String teacherId;
        public String teacherName;
        public String subjectName;
    }
}
