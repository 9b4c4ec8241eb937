/*
 * Builds a GET request to "/app/resource/getClassRecordList" on the classroom host. The @ApiParam
 * fields are passed as a query map from getRequestMap, and the reply holds a list of
 * ClassRecordListBean plus a total count. Person id and class id are required. Subject, page
 * number and page size are optional, and only the five-argument constructor sets them.
 */
package com.pingan.education.classroom.classreport.report.data.api;

import com.pingan.education.classroom.classreport.report.data.entity.ClassRecordListBean;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 课堂记录-列表
 */

public class ClassRecordListApi extends BaseApi<GenericResp<ClassRecordListApi.Entity>> {

    @ApiParam
    private String personId;
    @ApiParam
    private String classId;
    /**
     * The optional parameters are marked required = false, so the two-argument constructor can
     * leave them unset.
     */
    @ApiParam(required = false)
    private String subjectId;
    @ApiParam(required = false)
    private int pageNo;
    @ApiParam(required = false)
    private int pageSize;

    public ClassRecordListApi(String personId, String classId, int pageNo, int pageSize, String subjectId) {
        this.classId = classId;
        this.personId = personId;
        this.subjectId = subjectId;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
    }

    /**
     * Leaves subjectId null and pageNo and pageSize at 0.
     */
    public ClassRecordListApi(String personId, String classId) {
        this.classId = classId;
        this.personId = personId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(ClassRecordListApi.Api.class)
                .of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM,"/app/resource/getClassRecordList"), getRequestMap());
    }


    public interface Api {
        /**
         * Unlike the note APIs, this uses GET with a query map instead of a JSON body.
         */
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> req);
    }

    public static class Entity {
        public List<ClassRecordListBean> classRecordList;
        public int total;

    }
}
