/*
 * Describes one paged GET request to the school host. The constructor stores the class id and the
 * page values, and build() passes the inherited header map, token, joined URL and request map to
 * the Retrofit interface. It returns a Flowable of a generic response that wraps a page of
 * NewsListEntity items. No code in this class reads the three fields; they only carry @ApiParam.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.api.PageBody;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.portal.base.data.remote.entity.NewsListEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NewsListGet extends BaseApi<GenericResp<PageBody<NewsListEntity>>> {
    private static final String URL = "/app/school/classcircle/getALLClassCircle";
    /**
     * Only this parameter is marked required = false; pageNum and pageSize keep the annotation's
     * default.
     */
    @ApiParam(required = false)
    private String classId;
    @ApiParam
    private int pageNum;
    @ApiParam
    private int pageSize;

    public NewsListGet(String classId, int pageNum, int pageSize) {
        this.classId = classId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Flowable<GenericResp<PageBody<NewsListEntity>>> build() {
        // With a bare @GET and an @Url argument, Retrofit takes the whole address from getUrl, and
        // @QueryMap appends the request-map entries as query parameters.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_SCHOOL, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<PageBody<NewsListEntity>>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }
}
