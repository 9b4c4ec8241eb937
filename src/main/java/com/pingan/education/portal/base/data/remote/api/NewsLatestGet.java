/*
 * Fetches the newest class circle posts from the school host by GET and decodes them as a list of
 * NewsListEntity. This class declares no @ApiParam fields, so the query map holds only what the
 * base class supplies.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.portal.base.data.remote.entity.NewsListEntity;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NewsLatestGet extends BaseApi<GenericListResp<NewsListEntity>> {

    public static class Entity {

    }

    @Override
    public Flowable<GenericListResp<NewsListEntity>> build() {
        Api api = createApi(Api.class);
        // Unlike ClassGet, no retry is applied, so an HTTP error reaches the subscriber on the
        // first failure.
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_SCHOOL, "/app/school/classcircle/getNewestClassCircle"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericListResp<NewsListEntity>> of(@Header("headerMap") String headerMap,
                                                     @Header("token") String token,
                                                     @Url String url,
                                                     @QueryMap Map<String, Object> params
        );
    }

}
