/*
 * Resets a password without a session token. It posts the phone number, the SMS verification code
 * and the new password as a JSON body, and build() sends no token header. Only the password
 * carries rsaEncrypt = true, and the constructor stores all three values unchanged.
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

public class PwReset extends BaseApi<GenericResp<Boolean>> {
    private static final String URL = "/app/usercenter/resetPasswordNoLogin";

    @ApiParam
    private String phoneNum;
    @ApiParam
    private String phoneVerCode;

    @ApiParam(rsaEncrypt = true)
    private String password;

    /**
     * The order is phone, code, then password. All three are Strings, so passing them in the wrong
     * order compiles without any error.
     */
    public PwReset(String phoneNum, String phoneVerCode, String password) {
        this.phoneNum = phoneNum;
        this.phoneVerCode = phoneVerCode;
        this.password = password;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        return createApi(Api.class).of(getHeaderMap(), getUrl(AppConfig.HOST_LOGIN, URL), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Url String url,
                                          @Body RequestBody body);
    }
}
