/*
 * Builds the password reset request for a user who is not logged in, identified by phone number
 * and a phone verification code. The constructor RSA-encodes only the password and keeps the phone
 * number and code as given. build() posts getJsonBody() with the header map and token to the
 * resetPasswordNoLogin path on AppConfig.HOST_LOGIN and emits a GenericResp<Boolean>.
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

public class ResetPwdNotLoginApi extends BaseApi<GenericResp<Boolean>> {

    @ApiParam
            String phoneNum;
    @ApiParam
            String password;
    @ApiParam
            String phoneVerCode;

    /**
     * Arguments come in the order password, phone number, code, which differs from the field
     * order, so callers must follow the constructor.
     */
    public ResetPwdNotLoginApi(String password, String phoneNum, String phoneVerCode) {
        this.password = ApiParseFactory.rsaEncode(password);
        this.phoneNum = phoneNum;
        this.phoneVerCode = phoneVerCode;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/resetPasswordNoLogin"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap, @Header("token") String token
                , @Url String url, @Body RequestBody body);
    }

    public static class Entity {

    }
}
