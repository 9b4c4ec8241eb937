/*
 * Asks the classroom host for the practices attached to a section and returns them as a list of
 * DownloadPracticeEntity inside Entity. Section, subject and class come from the caller, while
 * teacher and corp ids are copied from UserCenter in the constructor. A later change of user
 * therefore does not alter an instance that already exists. The request is a GET whose query comes
 * from getRequestMap().
 */
package com.pingan.education.classroom.base.data.api;

import com.pingan.education.classroom.base.data.entity.DownloadPracticeEntity;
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

public class GetSectionPractice extends BaseApi<GenericResp<GetSectionPractice.Entity>> {

    @ApiParam
    String sectionId;
    @ApiParam
    String subjectId;
    @ApiParam
    String classId;
    @ApiParam
    String teacherId;
    @ApiParam
    String corpId;

    public GetSectionPractice(String sectionId, String subjectId, String classId){
        this.sectionId = sectionId;
        this.subjectId = subjectId;
        this.classId = classId;
        // Both ids are read through getUserInfo() with no null check, so construct this only after
        // user info is available.
        this.teacherId = UserCenter.getUserInfo().getPersonId();
        this.corpId = UserCenter.getUserInfo().getCorpId();
    }

    public static class Entity {
        /**
         * Nothing here gives it a default, so it can be null; check it before iterating.
         */
        public ArrayList<DownloadPracticeEntity> practices;
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(), getToken(), getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/getSectionPractice"), getRequestMap());
    }

    public interface Api {
        @GET()
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap, @Header("token") String token, @Url String Url,
                                         @QueryMap Map<String, Object> requestMapString);
    }
}
