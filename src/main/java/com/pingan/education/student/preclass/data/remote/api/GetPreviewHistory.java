/*
 * Requests one page of preview history by GET to "/app/preview/list/history" on the preclass host,
 * reading a GenericResp of HistorySubject. The subject id, status, page number and page size are
 * held in @ApiParam fields, the first three set by the constructor.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.HistorySubject;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetPreviewHistory extends BaseApi<GenericResp<HistorySubject>> {

    /**
     * Starts at 18 and is not taken by the constructor; being public, it can still be overwritten
     * before build() runs.
     */
    @ApiParam
    public int pageSize = 18;

    @ApiParam
    public String subjectId;
    /**
     * Stored as given; the class does not check it against any range.
     */
    @ApiParam
    public int pageNum;
    @ApiParam
    public String status;

    public GetPreviewHistory(String subjectId, String status, int pageNum) {
        this.subjectId = subjectId;
        this.status = status;
        this.pageNum = pageNum;
    }

    @Override
    public Flowable<GenericResp<HistorySubject>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_PRECLASS, "/app/preview/list/history"),getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<HistorySubject>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }
}
