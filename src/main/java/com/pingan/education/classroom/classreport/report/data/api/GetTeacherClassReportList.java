/*
 * Builds a GET request to "/app/report/teacher/getClassReportList" on the classroom host. The
 * person id, page number and page size are all required @ApiParam fields, sent as a query map. The
 * reply is a GenericListResp of ClassReportBean, matching the student report list.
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
 * 老师历史课堂记录
 */
public class GetTeacherClassReportList extends BaseApi<GenericListResp<ClassReportBean>> {
    @ApiParam
    String personId;
    @ApiParam
    int pageNo;
    @ApiParam
    int pageSize;


    public GetTeacherClassReportList(String personId, int pageNo, int pageSize) {
        this.personId = personId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    @Override
    public Flowable<GenericListResp<ClassReportBean>> build() {
        // Api here is this class's own nested interface.
        return createApi(Api.class)
                .of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_CLASSROOM,"/app/report/teacher/getClassReportList"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericListResp<ClassReportBean>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> req);
    }
}
