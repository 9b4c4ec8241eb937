/*
 * Fetches the classroom resources of one section as a list of DownloadCourseEntity through a GET
 * to the classroom host. The caller passes only the section id; the teacher id is copied from
 * UserCenter when the object is built, so it reflects the user logged in at that moment.
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.DownloadCourseEntity;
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
 * 获取课堂资源
 */

public class GetSectionResource extends BaseApi<GenericResp<GetSectionResource.Entity>> {

    @ApiParam
    String sectionId;
    @ApiParam
    String teacherId;

    public GetSectionResource(String sectionId){
        this.sectionId = sectionId;
        // getUserInfo() is dereferenced directly, so a logged-in user is a precondition for
        // construction.
        this.teacherId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        // The query parameters come from getRequestMap(), not from the fields directly.
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/getSectionResource"), getRequestMap());
    }

    public static class Entity {
        /**
         * No default is set, so a missing list arrives as null.
         */
        public ArrayList<DownloadCourseEntity> resources;
    }

    public interface Api {
        @GET()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                     @QueryMap Map<String, Object> requestMapString);
    }
}
