/*
 * Binds a phone number by posting the number, its SMS verification code and an optional login
 * password as a JSON body with the token header. The password is RSA-encoded once, in the
 * constructor, with ApiParseFactory.rsaEncode.
 */
package com.pingan.education.user.data.api;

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

public class PhoneBind extends BaseApi<GenericResp<Boolean>> {
    private static final String URL = "/app/usercenter/bindPhone";

    @ApiParam
    private String phoneNum;

    @ApiParam
    private String verCode;

    /**
     * Marked required = false, and may be null.
     */
    @ApiParam(required = false)
    private String loginPassword;

    public PhoneBind(String phoneNum, String verCode, String loginPassword) {
        this.phoneNum = phoneNum;
        this.verCode = verCode;
        // A null password stays null instead of going to rsaEncode. Because the stored value is
        // already encoded, a later step that encoded it again would send the wrong value.
        this.loginPassword = (loginPassword != null ? ApiParseFactory.rsaEncode(loginPassword) : null);
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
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
