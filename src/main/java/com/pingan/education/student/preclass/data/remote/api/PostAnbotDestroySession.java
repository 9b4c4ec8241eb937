/*
 * Posts a session-ending request to "/app/anbot/destroySession" on the preclass host and reads a
 * plain Resp. The app entrance and session id come from an AnbotDestroySessionReq, the access
 * entrance starts as "android", and the body is produced by getJsonBody().
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.AnbotDestroySessionReq;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PostAnbotDestroySession extends BaseApi<Resp> {

    @ApiParam
    String appEntrance;
    @ApiParam
    String sessionId;
    @ApiParam
    String accessEntrance = "android";

    /**
     * Copies both fields directly; a null request object throws NullPointerException.
     */
    public PostAnbotDestroySession(AnbotDestroySessionReq anbotDestroySessionReq) {
        this.appEntrance = anbotDestroySessionReq.appEntrance;
        this.sessionId = anbotDestroySessionReq.sessionId;
    }

    @Override public Flowable<Resp> build() {
        // Same body-based call shape as the other anbot requests, but the response type is Resp
        // rather than GenericResp.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/anbot/destroySession"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<Resp> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }
}
