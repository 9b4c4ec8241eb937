/*
 * Deletes one class circle post by id with a GET request to the school host, sending classCircleId
 * as a query parameter. The reply type is plain Resp, with no typed data payload.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class NewsDel extends BaseApi<Resp> {

    @ApiParam
    private String classCircleId;


    public NewsDel(String classCircleId) {
        this.classCircleId = classCircleId;
    }

    @Override
    public Flowable<Resp> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_SCHOOL, "/app/school/classcircle/delClassCircle"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<Resp> of(@Header("headerMap") String headerMap,
                          @Header("token") String token,
                          @Url String url,
                          @QueryMap Map<String, Object> params
        );
    }

}
