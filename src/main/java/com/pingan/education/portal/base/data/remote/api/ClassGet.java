/*
 * Fetches the list of class entities from the getClassByTeacherId path on the school host. It
 * sends the base class's request map as query parameters and retries HTTP error responses.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericListResp;
import com.pingan.education.portal.base.data.remote.entity.ClassEntity;

import io.reactivex.Flowable;
import io.reactivex.functions.Predicate;

import java.util.Map;

import retrofit2.HttpException;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class ClassGet extends BaseApi<GenericListResp<ClassEntity>> {

    @Override
    public Flowable<GenericListResp<ClassEntity>> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_SCHOOL,
                "/app/school/classcircle/getClassByTeacherId"),
                getRequestMap())
                .retry(3, new Predicate<Throwable>() {
                    @Override
                    public boolean test(Throwable throwable) throws Exception {
                        return throwable instanceof HttpException;
                    }
                });
    }

    public interface Api {
        @GET
        Flowable<GenericListResp<ClassEntity>> of(@Header("headerMap") String headerMap,
                                                  @Header("token") String token,
                                                  @Url String url,
                                                  @QueryMap Map<String, Object> params
        );
    }

}
