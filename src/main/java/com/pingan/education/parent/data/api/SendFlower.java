/*
 * Sends a flower for one parent notice, posting patriarchNoticeId as a JSON body from
 * getJsonBody() to "/app/parent/sendFlower" on the parent host. The response type Entity has no
 * fields, so only the GenericResp wrapper carries anything back to the caller.
 */
package com.pingan.education.parent.data.api;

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

public class SendFlower extends BaseApi<GenericResp<SendFlower.Entity>> {

    @ApiParam
    String patriarchNoticeId;

    public SendFlower(String patriarchNoticeId) {
        this.patriarchNoticeId = patriarchNoticeId;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The path is fixed, with no visitor branch, and the notice id is sent as stored, without
        // a null or empty check.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_PARENT, "/app/parent/sendFlower"), getJsonBody());
    }


    public interface Api {
        @POST
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @Body RequestBody body);
    }


    public static class Entity {
    }


}
