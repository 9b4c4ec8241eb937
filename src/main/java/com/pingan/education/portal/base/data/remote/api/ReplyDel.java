/*
 * Deletes one comment by id through a GET request to the school host. commentId is the only
 * @ApiParam field, and build() passes the header map, token, URL and inherited request map,
 * expecting a plain Resp with no typed payload.
 */
package com.pingan.education.portal.base.data.remote.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.Resp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/*
    删除评论
 */
public class ReplyDel extends BaseApi<Resp> {

    @ApiParam
    private String commentId;

    public ReplyDel(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public Flowable<Resp> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_SCHOOL, "/app/school/classcircle/delComment"), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<Resp> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> requestMap);
    }

    public static class Entity {
    }
}
