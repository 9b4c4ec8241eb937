/*
 * Asks the login host whether the current token is still valid. build() sends the header map and
 * token as headers to a fixed URL with no query parameters, and the answer arrives as a
 * GenericResp wrapping a Boolean.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class TokenCheck extends BaseApi<GenericResp<Boolean>> {

    private static final String URL = "/app/usercenter/isTokenValid";

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, URL));
    }

    public interface Api {

        @GET
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url);
    }
}
