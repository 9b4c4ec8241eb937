/*
 * Fetches the preview material of one section as a list of DownloadPrepareEntity, sent as a GET to
 * the classroom host. Only the section id comes from the caller; the teacher id is the current
 * user's person id, captured once in the constructor.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.DownloadPrepareEntity;
import com.pingan.education.core.AppConfig;
import com.pingan.education.core.http.api.BaseApi;
import com.pingan.education.core.http.api.GenericResp;
import com.pingan.education.core.http.core.annotation.ApiParam;
import com.pingan.education.user.UserCenter;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 *  获取预习
 */

public class GetSectionPrepare extends BaseApi<GenericResp<GetSectionPrepare.Entity>> {

    @ApiParam
    String sectionId;
    @ApiParam
    String teacherId;

    public GetSectionPrepare(String sectionId){
        this.sectionId = sectionId;
        // Read through getUserInfo() without a null check, so user info must be loaded before this
        // object is created.
        this.teacherId = UserCenter.getUserInfo().getPersonId();
    }

    public static class Entity {
        /**
         * No default is given, so a response without this list leaves it null rather than empty.
         */
        public ArrayList<DownloadPrepareEntity> prepares;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The query parameters come from getRequestMap(), not from the fields directly.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/getSectionPrepare"), getRequestMap());
    }

    public interface Api {
        @GET()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                     @QueryMap Map<String, Object> requestMapString);
    }
}
