/*
 * Fetches the single-homework analysis for the signed-in student and maps it to the shared
 * HomeworkReportEntity rather than a nested type. The constructor stores the homework id and reads
 * the student id from UserCenter. build() then issues a GET, passing token before headerMap to
 * match this interface's parameter order.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.homework.student.data.entity.HomeworkReportEntity;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class HomeworkReport extends BaseApi<GenericResp<HomeworkReportEntity>> {
    @ApiParam
    private String homeworkId;
    @ApiParam
    private String studentId;


    public HomeworkReport(String homeworkId){
        this.homeworkId=homeworkId;
        // Read once at construction, so the request uses the user who was signed in when it was
        // created.
        studentId = UserCenter.getUserInfo().getPersonId();
    }

    public interface Api {
        @GET
        Flowable<GenericResp<HomeworkReportEntity>> of(@Header("token") String token, @Header("headerMap") String headerMap, @Url String url, @QueryMap Map<String, Object> map);
    }

    @Override
    public Flowable<GenericResp<HomeworkReportEntity>> build() {
        return createApi(Api.class).of(getToken(),getHeaderMap(),getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/studentreport/getSingleHomeworkAnalysis"),getRequestMap());
    }
}
