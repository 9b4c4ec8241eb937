/*
 * Posts a delete request for one entry, identified by confuseId, to /app/confuse/delete and
 * expects a string payload in the reply. Unlike the GET requests beside it, build sends the body
 * returned by getJsonBody instead of query parameters.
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

public class DeleteExpressComment extends BaseApi<GenericResp<String>> {

    @ApiParam
    long confuseId;

    public DeleteExpressComment(long confuseId) {
        this.confuseId = confuseId;
    }

    @Override
    public Flowable<GenericResp<String>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(),
                getUrl(AppConfig.HOST_PARENT, "/app/confuse/delete"), getJsonBody());
    }

    public interface Api {
        @POST
        Flowable<GenericResp<String>> of(@Header("headerMap") String headerMap, @Header("token") String token,
                @Url String url, @Body RequestBody body);
    }
}
