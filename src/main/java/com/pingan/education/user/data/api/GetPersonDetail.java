/*
 * Fetches the caller's person detail as a UserInfo wrapped in GenericResp, through a GET to the
 * login host that sends the header map and the session token as request headers.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.user.data.entity.UserInfo;

import io.reactivex.Flowable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

public class GetPersonDetail extends BaseApi<GenericResp<UserInfo>> {
    private static final String URL = "/app/usercenter/getPersonDetail";

    @Override
    public Flowable<GenericResp<UserInfo>> build() {
        // Retrofit's @Url argument overrides the base URL, so the full address comes from getUrl
        // joining AppConfig.HOST_LOGIN with this path.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, URL));
    }

    public interface Api {
        @GET
        Flowable<GenericResp<UserInfo>> of(@Header("headerMap") String headerMap,
                                           @Header("token") String token,
                                           @Url String url);
    }
}
