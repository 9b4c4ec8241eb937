/*
 * Sets a new password through the first-login reset path. It posts only the new password as a JSON
 * body with the token header. The field carries rsaEncrypt = true, and the constructor stores the
 * value unchanged, following the same pattern as PwModify.
 */
package com.pingan.education.user.data.api;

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

public class PwNew extends BaseApi<GenericResp<Boolean>> {
    private static final String URL = "/app/usercenter/resetPasswordByFirstLogin";

    @ApiParam(rsaEncrypt = true)
    private String newPassword;

    public PwNew(String newPassword) {
        this.newPassword = newPassword;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        // The header map, token, URL and body are passed in the same order as in PwModify's
        // Api.of.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, URL), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Header("token") String token,
                                          @Url String url,
                                          @Body RequestBody body);
    }
}
