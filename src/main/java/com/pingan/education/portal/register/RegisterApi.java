/*
 * Posts one step of a multi-step guardian registration to the login host's
 * "/app/usercenter/registerGuardian" endpoint. The caller fills the @ApiParam fields through the
 * constructor. build() then takes the header map, token, full URL and JSON body from the BaseApi
 * helpers and passes them to the Retrofit interface Api. It returns a Flowable of the wrapped
 * response, whose Entity carries a requestId, the same name as the request field.
 */
package com.pingan.education.portal.register;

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

public class RegisterApi extends BaseApi<GenericResp<RegisterApi.Entity>> {

    /**
     * These are the values meant for step, but nothing here checks that the argument is 1, 2 or 3.
     */
    public static final int STEP_ONE = 1;
    public static final int STEP_TWO = 2;
    public static final int STEP_THREE = 3;

    @ApiParam
    private String password = "";
    @ApiParam
    private String phoneNum = "";
    @ApiParam
    private String requestId = "";
    @ApiParam
    private int step;
    @ApiParam
    private String studentName = "";
    @ApiParam
    private String studentNo = "";
    @ApiParam
    private String studentRelation = "";
    @ApiParam
    private String verCode = "";

    /**
     * Every argument is stored as given, so a null replaces the "" default of that field.
     */
    public RegisterApi(String password,
                       String phoneNum,
                       String requestId,
                       int step,
                       String studentName,
                       String studentNo,
                       String studentRelation,
                       String verCode) {
        this.password = password;
        this.phoneNum = phoneNum;
        this.requestId = requestId;
        this.step = step;
        this.studentName = studentName;
        this.studentNo = studentNo;
        this.studentRelation = studentRelation;
        this.verCode = verCode;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The URL is built at call time and passed through @Url, so it overrides any base URL set
        // on the Retrofit instance.
        return createApi(Api.class)
                .of(getHeaderMap(),
                        getToken(),
                        getUrl(AppConfig.HOST_LOGIN, "/app/usercenter/registerGuardian"),
                        getJsonBody());
    }

    public static class Entity {
        public String requestId;
    }

    public interface Api {

        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }
}
