/*
 * Posts a session-creation request to "/app/anbot/createSession" on the preclass host and reads a
 * GenericResp of AnbotCreateSessionResp. Only the app entrance is copied from the
 * AnbotCreateSessionReq; the access entrance starts as "android", and the body comes from
 * getJsonBody().
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.AnbotCreateSessionReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotCreateSessionResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PostAnbotCreateSession extends BaseApi<GenericResp<AnbotCreateSessionResp>> {

    @ApiParam
    String appEntrance;
    @ApiParam
    String accessEntrance = "android";

    /**
     * Takes just appEntrance from the request object; a null argument throws NullPointerException.
     */
    public PostAnbotCreateSession(AnbotCreateSessionReq anbotCreateSessionReq) {
        this.appEntrance = anbotCreateSessionReq.appEntrance;
    }

    @Override public Flowable<GenericResp<AnbotCreateSessionResp>> build() {
        // Retrofit's @Body sends the RequestBody as the POST body, and nothing is passed through a
        // query map here.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/anbot/createSession"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<AnbotCreateSessionResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }
}
