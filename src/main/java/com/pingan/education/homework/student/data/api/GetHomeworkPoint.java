/*
 * Posts a student's submission id to the homework report point endpoint and returns the generic
 * response. Unlike the GET requests beside it, build() sends getJsonBody() as the POST body. The
 * student id is taken from the signed-in user when the object is built, not when the request is
 * sent.
 */
package com.pingan.education.homework.student.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class GetHomeworkPoint extends BaseApi<GenericResp<GetHomeworkPoint.Entity>> {
    @ApiParam
    private String studentId;

    @ApiParam
    private String homeworkSubmitId;

    public GetHomeworkPoint(String homeworkSubmitId) {
        // Reads the person id once from UserCenter, so the request carries the user who was signed
        // in at construction.
        this.studentId = UserCenter.getUserInfo().getPersonId();
        this.homeworkSubmitId = homeworkSubmitId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/studentreport/getHomeworkPoint"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody body);
    }

    public static  class Entity {

    }
}
