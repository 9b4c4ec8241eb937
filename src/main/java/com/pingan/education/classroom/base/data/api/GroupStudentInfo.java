/*
 * Requests every group of the current class together with its students, returned as a list with
 * one Entity per group. The no-arg constructor takes class, grade and subject ids from the
 * ClassroomPreference singleton and corp and teacher ids from UserCenter. The preference must
 * therefore already hold the current class when this object is created. Unlike the GET requests,
 * this one is a POST whose JSON body comes from getJsonBody().
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.BaseStudentEntity;
import com.pingan.education.classroom.classreport.report.data.ClassroomPreference;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 *
 * 获取班级的所有分组学生info（注没有班级分组信息）
 */
public class GroupStudentInfo extends BaseApi<GenericResp<List<GroupStudentInfo.Entity>>>{
    @ApiParam
    private String classId;
    @ApiParam
    private String corpId;
    @ApiParam
    private String gradeId;
    @ApiParam
    private String subjectId;
    @ApiParam
    private String teacherId;

    public GroupStudentInfo() {
        // All five values are read once here; a later change to ClassroomPreference or the user
        // does not reach an existing instance.
        classId = ClassroomPreference.getInstance().getClassId();
        corpId = UserCenter.getUserInfo().getCorpId();
        gradeId = ClassroomPreference.getInstance().getGradeId();
        subjectId = ClassroomPreference.getInstance().getSubjectId();
        teacherId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<List<Entity>>> build() {
        // getJsonBody() replaces the query map, and Retrofit sends the RequestBody unchanged as
        // the @Body.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/groupStudentInfo"), getJsonBody());
    }

    public interface Api {
        @POST()
        Flowable<GenericResp<List<GroupStudentInfo.Entity>>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                                           @Body RequestBody reauestBody);
    }

    public static class Entity {
        private String groupId;
        /**
         * The getter returns this field as it is, so a group without students may yield null
         * rather than an empty list.
         */
        private List<BaseStudentEntity> studentInfoList;

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public List<BaseStudentEntity> getStudentInfoList() {
            return studentInfoList;
        }

        public void setStudentInfoList(List<BaseStudentEntity> studentInfoList) {
            this.studentInfoList = studentInfoList;
        }

    }

}
