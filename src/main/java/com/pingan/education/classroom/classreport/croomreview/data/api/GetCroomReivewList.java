/*
 * Requests one page of classroom review entries for a class and person as an RxJava stream. The
 * constructor records the query values, and build issues a Retrofit GET to the classroom host's
 * review list path, yielding a paged response of CroomReviewBean.
 */
package com.pingan.education.classroom.classreport.croomreview.data.api;

import com.pingan.education.classroom.classreport.croomreview.data.CroomReviewBean;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.PageBody;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetCroomReivewList extends BaseApi<GenericResp<PageBody<CroomReviewBean>>> {
    @ApiParam
    private int identity;
    @ApiParam
    private String classId;
    @ApiParam
    private String personId;
    @ApiParam
    private int pageNo;
    @ApiParam
    private int pageSize;

    /**
     * The pageNum argument is stored as pageNo; the argument order is identity, classId, personId,
     * pageNum, pageSize.
     */
    public GetCroomReivewList(int identity, String classId, String personId, int pageNum, int pageSize) {
        this.personId = personId;
        this.classId = classId;
        this.identity = identity;
        this.pageNo = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Flowable<GenericResp<PageBody<CroomReviewBean>>> build() {
        // @Url makes the full address from getUrl override any base URL, and the query map entries
        // become query parameters.
        return createApi(Api.class).of(getHeaderMap(),getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/review/list"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PageBody<CroomReviewBean>>> of(@Header(value = "headerMap") String headerMap, @Header(value = "token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
