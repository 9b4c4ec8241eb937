/*
 * Fetches class information for the current student with a GET to /app/notes/getClassInfo on the
 * classroom host. The no-argument constructor records both the person id and the class id from
 * UserCenter. build() sends them as query parameters from getRequestMap(), and the reply's Entity
 * holds a list of TeacherClassInfo.SubjectEntity items.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.data.entity.TeacherClassInfo;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class StudentInfo extends BaseApi<GenericResp<StudentInfo.Entity>> {
    @ApiParam
    String personId;
    @ApiParam
    String classId;

    /**
     * Both ids are read once here, so the current user and class must already be set when the
     * object is created. Later changes to either do not reach this object.
     */
    public StudentInfo() {
        this.personId = UserCenter.getUserInfo().getPersonId();
        this.classId = UserCenter.getClassInfo().getClassId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/notes/getClassInfo"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity {
        public ArrayList<TeacherClassInfo.SubjectEntity> materials;
    }
}
