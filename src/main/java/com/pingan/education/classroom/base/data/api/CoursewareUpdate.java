/*
 * Asks the classroom host for a section's courseware files with a GET, sending a date-time string,
 * the section id and the current teacher's person id. The reply lists entries that extend
 * DownloadCourseEntity with an extra isDel value.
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
 * @Describe 课件更新
 */
public class CoursewareUpdate extends BaseApi<GenericResp<CoursewareUpdate.Entity>> {

    @ApiParam
    String dateTime;

    @ApiParam
    String sectionId;

    @ApiParam
    String teacherId;

    /**
     * teacherId is read from UserCenter when the object is built, so user info must already be set
     * by then, and the id does not follow a later change of user.
     */
    public CoursewareUpdate(String dateTime, String sectionId) {
        this.dateTime = dateTime;
        this.sectionId = sectionId;
        this.teacherId = UserCenter.getUserInfo().getPersonId();
    }

    @Override
    public Flowable<GenericResp<Entity>> build() {
        return createApi(Api.class).of(getHeaderMap(),
                getToken(),
                getUrl(AppConfig.HOST_CLASSROOM, "/app/resource/getFiles"),
                getRequestMap());
    }

    public interface Api {
        @GET
        Flowable<GenericResp<Entity>> of(@Header("headerMap") String headerMap,
                                         @Header("token") String token,
                                         @Url String url,
                                         @QueryMap Map<String, Object> params);
    }


    public static class Entity {
        public ArrayList<UpdateDownloadCourseEntity> resourceFileDTOList;
    }

    /**
     * 专为下载更新实体类
     */
    public static class UpdateDownloadCourseEntity extends DownloadCourseEntity {


        /**
         * It has a getter only, so its value comes from the response rather than from code here.
         */
        private int isDel;

        public int getIsDel() {
            return isDel;
        }

    }
}
