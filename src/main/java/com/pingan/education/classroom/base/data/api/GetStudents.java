/*
 * Requests the students of one class with a GET and reads them as BaseStudentEntity. Entity's
 * getter guards against a missing list, so callers can iterate without a null check.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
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

public class GetStudents extends BaseApi<GenericResp<GetStudents.Entity>>{

    @ApiParam
    String classId;

    public GetStudents(String classId){
        this.classId = classId;
    }

    public static class Entity {
        ArrayList<BaseStudentEntity> studentList;

        public ArrayList<BaseStudentEntity> getStudentList() {
            // A new empty list is returned on each call and never stored. For example, if
            // studentList is null, getStudentList().add(s) followed by getStudentList().size()
            // gives 0, so items must not be added through the getter.
            if(studentList == null){
                return new ArrayList<BaseStudentEntity>();
            }
            return studentList;
        }
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Same path as GetStudentList's constant, but it is written inline here.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/class/students"), getRequestMap());
    }

    public interface Api {
        @GET()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                         @QueryMap Map<String, Object> requestMapString);
    }
}
