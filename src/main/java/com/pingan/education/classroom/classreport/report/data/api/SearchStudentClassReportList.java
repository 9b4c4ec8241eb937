/*
 * Searches one student's class reports page by page with a GET to
 * /app/report/student/searchStudentReportList on the classroom host. The constructor stores the
 * person id, page number, page size and a search key. build() sends them through getRequestMap()
 * as query parameters, and the reply is a GenericListResp of ClassReportBean.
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

public class SearchStudentClassReportList extends BaseApi<GenericListResp<ClassReportBean>> {
    @ApiParam
    String personId;
    @ApiParam
    int pageNo;
    @ApiParam
    int pageSize;

    @ApiParam
    String key;

    public SearchStudentClassReportList(String personId, int page, int pageSize, String key) {
        this.personId = personId;
        // The page argument is stored under the name pageNo.
        this.pageNo = page;
        this.pageSize = pageSize;
        // Wraps the key in percent signs on both sides, so "math" becomes "%math%". A null key
        // becomes the text "%null%" through string concatenation.
        this.key = "%" + key + "%";
    }

    @Override
    public Flowable<GenericListResp<ClassReportBean>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/report/student/searchStudentReportList"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericListResp<ClassReportBean>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
