/*
 * Builds a GET request to "/app/report/student/getStudentReportList" on the classroom host. The
 * person id, page number and page size are all required @ApiParam fields and are sent as a query
 * map. The reply is a GenericListResp of ClassReportBean, the same reply type as the teacher
 * report list.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.ClassReportBean;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 学生台历史课堂Api
 */
public class GetStudentClassReportList extends BaseApi<GenericListResp<ClassReportBean>> {
    @ApiParam
    String personId;
    @ApiParam
    int pageNo;
    @ApiParam
    int pageSize;


    /**
     * Only stores the values, and nothing is sent until build() runs.
     */
    public GetStudentClassReportList(String personId, int pageNo, int pageSize) {
        this.personId = personId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public Flowable<GenericListResp<ClassReportBean>> build() {
        return createApi(GetStudentClassReportList.Api.class)
                .of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_CLASSROOM,"/app/report/student/getStudentReportList"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericListResp<ClassReportBean>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> req);
    }
}
