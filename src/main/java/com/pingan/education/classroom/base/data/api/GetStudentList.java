/*
 * Requests the student list of one class with a GET and decodes each student as
 * UploadStudentStatusInfo. GetStudents calls the same path but decodes into BaseStudentEntity, so
 * the two differ only in the element type the response is read into. The class id set by the
 * constructor can be replaced through setClassId before build().
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.UploadStudentStatusInfo;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetStudentList extends BaseApi<GenericResp<GetStudentList.Entity>> {

    /**
     * Same relative path as GetStudents uses; only the response element type differs.
     */
    private static final String URL = "/app/resource/class/students";

    @ApiParam
    private String classId;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public GetStudentList(String classId) {
        this.classId = classId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, URL), getRequestMap());
    }

    public static class Entity {
        /**
         * Has no default, so getStudentList() returns null when the response carries no list,
         * unlike GetStudents, which substitutes an empty one.
         */
        ArrayList<UploadStudentStatusInfo> studentList;

        public ArrayList<UploadStudentStatusInfo> getStudentList() {
            return studentList;
        }

        public void setStudentList(ArrayList<UploadStudentStatusInfo> studentList) {
            this.studentList = studentList;
        }

    }


    public interface Api {
        @GET()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                         @QueryMap Map<String, Object> requestMapString);
    }
}
