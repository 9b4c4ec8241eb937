/*
 * Sends a new comment to the school host as a POST with a JSON body. The constructor stores the
 * target classCircleId and the comment text. build() passes the header map, token, URL and the
 * inherited getJsonBody() result to Retrofit, and expects a GenericResp carrying a ReplyEntity.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.portal.base.data.remote.entity.ReplyEntity;

import io.reactivex.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/*
    新增评论
 */
public class ReplyAdd extends BaseApi<GenericResp<ReplyEntity>> {

    @ApiParam
    private String classCircleId;

    @ApiParam
    private String content;


    public ReplyAdd(String classCircleId, String content) {
        this.classCircleId = classCircleId;
        this.content = content;
    }

    @Override
    public Flowable<GenericResp<ReplyEntity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_SCHOOL, "/app/school/classcircle/addComment"), getJsonBody());
    }

    public interface Api{
        @POST
        Flowable<GenericResp<ReplyEntity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @Body RequestBody requestBody);
    }

    public static class Entity{
    }
}
