/*
 * Asks the homework host for a count of new homework and returns it as a Flowable of a generic
 * response wrapping one integer. The request declares no parameter fields of its own. build()
 * supplies the header map, token, full endpoint URL and request map, in the interface's order.
 */
package com.pingan.education.homework.student.data.api;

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

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> map);
    }

    public static class Entity {
        public int count;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_HOMEWORK, "/app/homeworks/countNewHomework"), getRequestMap());
    }
}
