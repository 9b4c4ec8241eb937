/*
 * Builds the request that sets a new password on first login: the constructor RSA-encodes the
 * password through ApiParseFactory, and build() posts getJsonBody() with the header map and token
 * to the resetPasswordByFirstLogin path on AppConfig.HOST_LOGIN, emitting a GenericResp<Boolean>.
 */
package com.pingan.education.portal.password.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.ApiParseFactory;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class ResetPwdFirstLoginApi extends BaseApi<GenericResp<Boolean>> {
    @ApiParam
            String newPassword;

    public ResetPwdFirstLoginApi(String newPassword) {
        // Only the encoded form is stored, so the plain password never sits in the field.
        this.newPassword = ApiParseFactory.rsaEncode(newPassword);
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/resetPasswordByFirstLogin"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap, @Header("token") String token
                , @Url String url, @Body RequestBody body);
    }

    public static class Entity {

    }
}
