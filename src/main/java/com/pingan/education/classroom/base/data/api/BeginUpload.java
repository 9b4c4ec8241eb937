/*
 * Issues a GET to the round add path on the classroom host, with the class record id and creator
 * id, and returns an id in the response data. build() passes BaseApi's header map and token as
 * headers and getRequestMap() as the query string.
 */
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

/**
 * @Describe 开始上传
 */
public class BeginUpload extends BaseApi<GenericResp<BeginUpload.Entity>> {
    private static final String URL = "/app/comment/round/add";

    @ApiParam
    private String classRecordId;
    @ApiParam
    private String createdBy;

    /**
     * The setters can replace either value after construction, as long as that happens before
     * build() is called.
     */
    public BeginUpload(String classRecordId, String createdBy) {
        this.classRecordId = classRecordId;
        this.createdBy = createdBy;
    }

    public String getClassRecordId() {
        return classRecordId;
    }

    public void setClassRecordId(String classRecordId) {
        this.classRecordId = classRecordId;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, URL),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> params);
    }

    /**
     * Response payload; id is its only field.
     */
    public static class Entity {
        public String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
