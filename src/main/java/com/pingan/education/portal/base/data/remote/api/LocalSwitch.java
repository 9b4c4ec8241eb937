/*
 * Sends a POST to the switchLocale path on the login host, with the locale string from the
 * constructor in a JSON body, and receives a Boolean inside the generic wrapper.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class LocalSwitch extends BaseApi<GenericResp<Boolean>> {

    private static final String URL = "/app/usercenter/switchLocale";

    @ApiParam
    private String locale;

    public LocalSwitch(String locale) {
        this.locale = locale;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        Api api = createApi(Api.class);
        // The body is built from getJsonBody() when build() runs, so the locale passed to the
        // constructor is what is sent; no setter exists to change it afterwards.
        return api.of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_LOGIN, URL),
                getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Header("token") String token,
                                          @Url String url,
                                          @Body RequestBody body);
    }

}
