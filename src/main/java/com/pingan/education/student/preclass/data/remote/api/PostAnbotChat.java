/*
 * Posts a chat question to "/app/anbot/chat" on the preclass host and reads a GenericResp of
 * AnbotChatResp. The constructor copies app entrance, question and session id from an AnbotChatReq
 * into @ApiParam fields, and build() sends getJsonBody() as the request body instead of passing a
 * query map.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.AnbotChatReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotChatResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PostAnbotChat extends BaseApi<GenericResp<AnbotChatResp>> {

    @ApiParam
    String appEntrance;
    @ApiParam
    String question;
    @ApiParam
    String sessionId;
    /**
     * Starts as "android"; the constructor leaves it unchanged.
     */
    @ApiParam
    String accessEntrance = "android";

    /**
     * Reads the request object's fields directly, so a null anbotChatReq throws
     * NullPointerException here.
     */
    public PostAnbotChat(AnbotChatReq anbotChatReq) {
        this.appEntrance = anbotChatReq.appEntrance;
        this.question = anbotChatReq.question;
        this.sessionId = anbotChatReq.sessionId;
    }

    @Override public Flowable<GenericResp<AnbotChatResp>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/anbot/chat"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<AnbotChatResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }
}
