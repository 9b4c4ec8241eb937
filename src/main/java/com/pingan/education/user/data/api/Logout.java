/*
 * Ends a session by sending a GET to the logout path on the login host, with the header map and
 * session token as headers, and receives a Boolean in GenericResp.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class Logout extends BaseApi<GenericResp<Boolean>> {
    private static final String URL = "/app/usercenter/logout";

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        // Uses the same header, token and URL pattern as GetPersonDetail; only the path and the
        // result type differ.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, URL));
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Header("token") String token,
                                          @Url String url);
    }
}
