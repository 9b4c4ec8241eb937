/*
 * Posts satisfaction feedback to "/app/anbot/satisfactionFeedBack" on the preclass host and reads
 * a GenericResp of AnbotFeedBackResp. The constructor copies app entrance, feedback, message id
 * and session id from an AnbotFeedBackReq into @ApiParam fields beside an access entrance that
 * starts as "android", and build() sends getJsonBody() as the POST body.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.AnbotFeedBackReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotFeedBackResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PostAnbotFeedBack extends BaseApi<GenericResp<AnbotFeedBackResp>> {

    @ApiParam
    String appEntrance;
    @ApiParam
    String feedback;
    @ApiParam
    String msgId;
    @ApiParam
    String sessionId;
    @ApiParam
    String accessEntrance = "android";

    /**
     * Values are copied as they are, with no check for null or empty strings; a null request
     * object itself throws NullPointerException.
     */
    public PostAnbotFeedBack(AnbotFeedBackReq anbotFeedBackReq) {
        this.appEntrance = anbotFeedBackReq.appEntrance;
        this.feedback = anbotFeedBackReq.feedback;
        this.msgId = anbotFeedBackReq.msgId;
        this.sessionId = anbotFeedBackReq.sessionId;
    }

    @Override public Flowable<GenericResp<AnbotFeedBackResp>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/anbot/satisfactionFeedBack"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<AnbotFeedBackResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }
}
