/*
 * Asks the login host about a phone number with a GET and receives a Boolean in GenericResp. The
 * number goes out as query parameters from getRequestMap(), and no token header is sent.
 */
package com.pingan.education.user.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class PhoneCheck extends BaseApi<GenericResp<Boolean>> {
    private static final String URL = "/app/usercenter/checkPhoneNum";

    @ApiParam
    private String phoneNum;

    public PhoneCheck(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        // GET calls in this package pass their parameters through @QueryMap, while the POST calls
        // send a JSON body.
        return createApi(Api.class).of(getHeaderMap(), getUrl(AppConfig.HOST_LOGIN, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Url String url,
                                          @QueryMap Map<String, Object> requestMap);
    }
}
