/*
 * Fetches one homework report for the signed-in student by homework id, using a GET with header
 * map, token, full URL and query map. The entity extends the item type of the homework list report
 * without adding fields, so a single report exposes the same fields as one row of that list.
 */
package com.pingan.education.homework.student.data.api;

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

public class GetHomeworkReportById extends BaseApi<GenericResp<GetHomeworkReportById.Entity>> {
    @ApiParam
    private String studentId;
    @ApiParam
    private String homeworkId;

    public GetHomeworkReportById(String homeworkId) {
        // The student id comes from UserCenter at construction time, not when build() runs or the
        // request is sent.
        this.studentId = UserCenter.getUserInfo().getPersonId();
        this.homeworkId = homeworkId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/homework/studentreport/getHomeworkReportById"), getRequestMap());
    }

    public interface Api {

        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity extends GetHomeworkListReport.Entity.HomeworkListRespBean.Item {

    }
}
