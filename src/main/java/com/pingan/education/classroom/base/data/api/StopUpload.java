package com.pingan.education.classroom.base.data.api;

import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;

import io.reactivex.Flowable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public class StopUpload extends BaseApi<GenericResp<StopUpload.Entity>> {

    private static final String URL = "/app/comment/round/over";

    /**
     * commentIds is one comma-joined string, for example "1,2,3", not a list; the caller does the
     * joining.
     */
    public StopUpload(String id, String updatedBy, String commentIds) {
        this.id = id;
        this.updatedBy = updatedBy;
        this.commentIds = commentIds;
    }

    /**轮次ID*/
    @ApiParam
    private String id;
    /**老师ID*/
    @ApiParam
    private String updatedBy;
    /**分组"1,2,3..."*/
    @ApiParam
    private String commentIds;

    public String getRoundId() {
        return id;
    }

    public void setRoundId(String id) {
        this.id = id;
    }

    public String getUpdatedBy() {
        return updatedBy;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public String getCommentIds() {
        return commentIds;
    }

    public void setCommentIds(String commentIds) {
        this.commentIds = commentIds;
    }


    @Override
    public Flowable<GenericResp<Entity>> build() {
        // Unlike the POST APIs here, this one sends its params as a query map on a GET, so the
        // @ApiParam field names become query keys.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, URL), getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String url, @QueryMap Map<String, Object> params);
    }

    public static class Entity {}
}
