/*
 * Requests reward tip data by GET to "/app/preview/reward/tip" on the preclass host and reads it
 * as a GenericResp wrapping the nested Entity.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class GetPreviewTip extends BaseApi<GenericResp<GetPreviewTip.Entity>> {

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),getUrl(AppConfig.HOST_PRECLASS, "/app/preview/reward/tip"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> paramsMap);
    }

    public static class Entity {
        /**
         * The only field of the response type; as an int it holds 0 until a value is assigned.
         */
        public int days;
    }
}
