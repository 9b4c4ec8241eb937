/*
 * Posts to "/app/anbot/hotQuestion" on the preclass host, reading a GenericResp of
 * AnbotHotQuestionResp. App entrance, session id and student resource id are copied from an
 * AnbotHotQuestionReq into @ApiParam fields, with access entrance starting as "android"; build()
 * passes getJsonBody() as the body and uses no query map.
 */
package com.pingan.education.student.preclass.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.student.preclass.data.remote.entity.AnbotHotQuestionReq;
import com.pingan.education.student.preclass.data.remote.entity.AnbotHotQuestionResp;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class PostAnbotHotQuestion extends BaseApi<GenericResp<AnbotHotQuestionResp>> {

    @ApiParam
    String appEntrance;
    @ApiParam
    String sessionId;
    /**
     * Of the anbot requests here, only this one carries a student resource id, under the same
     * field name that GetResourceDetail uses.
     */
    @ApiParam
    String studentResourceId;
    @ApiParam
    String accessEntrance = "android";

    /**
     * A null request object throws NullPointerException on the first field read.
     */
    public PostAnbotHotQuestion(AnbotHotQuestionReq anbotHotQuestionReq) {
        this.appEntrance = anbotHotQuestionReq.appEntrance;
        this.sessionId = anbotHotQuestionReq.sessionId;
        this.studentResourceId = anbotHotQuestionReq.studentResourceId;
    }

    @Override public Flowable<GenericResp<AnbotHotQuestionResp>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PRECLASS, "/app/anbot/hotQuestion"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<AnbotHotQuestionResp>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }
}
