/*
 * Lists the signed-in student's subjects, each with weekly correct totals, rate and ranking. There
 * is no constructor: the student id is a field initializer, so it is read from UserCenter when the
 * object is created. build() sends it with the other request data over GET.
 */
package com.pingan.education.homework.student.data.api;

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

public class GetSubjectListApi extends BaseApi<GenericResp<GetSubjectListApi.Entity>> {

    @ApiParam
    String studentId = UserCenter.getUserInfo().getPersonId();
    public static class Entity {

        public List<listSubjectEntity> listSubject;


        public static class listSubjectEntity {

            public String subjectName;
            public String weekCorrectTotal;
            public String weekQuestionTotal;
            public String weekCorrectRate;
            public String weekCorrectRateRanking;
            /**
             * Only subjectId is numeric here. The week figures are strings, as in the weekly
             * report entity, which instead returns subjectId as a String.
             */
            public int subjectId;


        }


    }

    public interface Api {

        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/studentreport/list/subjectIds"), getRequestMap());
    }


}
