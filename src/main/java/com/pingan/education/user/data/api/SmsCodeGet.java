/*
 * Asks the login host to send an SMS code to a phone number, with bizType choosing the purpose and
 * an optional captcha. Everything goes out as GET query parameters, and no token header is sent.
 * Its path lacks the /app prefix that every other path in this package starts with.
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

public class SmsCodeGet extends BaseApi<GenericResp<Boolean>> {
    private static final String URL = "/usercenter/smscode/send";

    /**
     * These are the codes for bizType. The constructor accepts any int and does not check it
     * against these three.
     */
    public static final int TYPE_BAND_PHONE_NUM = 1;
    public static final int TYPE_SMS_CODE_LOG_IN = 0;
    public static final int TYPE_USR_RESET_PW = 2;

    @ApiParam
    private Integer bizType;

    /**
     * Marked required = false, and is null when the caller has no captcha to send.
     */
    @ApiParam(required = false)
    private String captcha;

    @ApiParam
    private String phoneNum;

    public SmsCodeGet(int bizType, String captcha, String phoneNum) {
        this.bizType = bizType;
        this.captcha = captcha;
        this.phoneNum = phoneNum;
    }

    @Override
    public Flowable<GenericResp<Boolean>> build() {
        return createApi(Api.class).of(getHeaderMap(), getUrl(AppConfig.HOST_LOGIN, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Boolean>> of(@Header("headerMap") String headerMap,
                                          @Url String url,
                                          @QueryMap Map<String, Object> requestMap);
    }
}
