/*
 * Requests the new-homework count from the homework host by GET, sending the base request map as
 * query parameters, and decodes the reply's data into Entity.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class CountNewHomework extends BaseApi<GenericResp<CountNewHomework.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_HOMEWORK, "/app/homeworks/countNewHomework"),
                getRequestMap());
    }

    public interface Api {

        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> params
        );
    }

    /**
     * Holds the single count field of the reply; if the reply has no such field, count stays at 0,
     * the int default.
     */
    public static class Entity {
        public int count;
    }
}
