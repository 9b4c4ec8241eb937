/*
 * Reports that a student resource is finished through a POST to /app/resource/{id}/finish on the
 * preclass host. The id travels in the path; the request has no body, and getRequestMap supplies
 * the query parameters.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PreviewResourceFinish extends BaseApi<Resp> {
    private String studentResourceId;

    public PreviewResourceFinish(String studentResourceId) {
        this.studentResourceId = studentResourceId;
    }

    public interface Api {
        /**
         * Each map entry becomes a query parameter even though the method is POST.
         */
        @POST
        Flowable<Resp> of(
                @Header("headerMap") String headerMap,
                @Header("token") String token,
                @Url String url,
                @QueryMap Map<String, Object> params
        );
    }

    @Override
    public Flowable<Resp> build() {
        Api api = createApi(Api.class);
        return api.of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PRECLASS, "/app/resource/" + studentResourceId + "/finish"),
                getRequestMap());
    }
}
